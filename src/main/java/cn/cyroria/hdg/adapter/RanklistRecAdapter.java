/*
 * Drives a RecyclerView ranking list: position 0 is a header with the current user's avatar, name,
 * rank and the chosen date, and each later position shows rankItems at position minus one. The
 * current user is reloaded from UserInfoBean whenever items, rank or date are set, and each setter
 * rebinds everything. Rows whose key matches the current user are marked selected and show that
 * user's own profile.
 */
package cn.cyroria.hdg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.util.DateFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class RanklistRecAdapter extends RecyclerView.Adapter {
	/**
	 * Held by reference, not copied; null until setRankItems is called.
	 */
	private List<RankItem> rankItems;
	/**
	 * Zero shows "-" in the header instead of a number.
	 */
	private int myRank = 0;
	private long dateMillis = 0;
	UserInfoBean user;
	private DisplayImageOptions displayOptions;
	Context context;

	public RanklistRecAdapter(Context context) {
		this.context = context;
		user = UserInfoBean.getUser(context);
		// Every state uses the loading portrait, and the view is reset before each load so a
		// recycled row does not show the previous avatar; images are cached in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.portrait_loading)
				.showImageForEmptyUri(R.drawable.portrait_loading)
				.showImageOnFail(R.drawable.portrait_loading).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getItemCount() {
		// One extra slot for the header, which is shown even when there are no items.
		return rankItems != null ? rankItems.size() + 1 : 1;
	}

	// 1: header with the current user's rank, 2: rank row
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		} else if (position == (getItemCount() + 1)) {
			return 3;
		} else {
			return 2;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return buildViewHolder(parent, viewType);
	}

	public void setDate(long dateMillis) {
		this.dateMillis = dateMillis;
		user = UserInfoBean.getUser(context);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every view type is built as a RankViewHolder, so this cast holds.
		bindItem((RankViewHolder) holder, position);
	}

	public void bindItem(RankViewHolder holder, int position) {
		try {
			if (getItemViewType(position) == 2) {
				// Row positions start at 1 after the header, so position 1 reads index 0.
				RankItem item = rankItems.get(position - 1);

				// Clicks go to RankClickListener with this row's item. The score below is d
				// divided by 60 and rounded half up to a whole number, so d 150 gives 2.5 and
				// shows 3.
				holder.rootView.setOnClickListener(new RankClickListener(this,
						item));
				// rank time
				holder.scoreView.setText(""
						+ new BigDecimal(item.getD() / 60.0).setScale(0, 4));

				// rank number
				int rank = item.getR();
				holder.rankView.setText(rank + "");

				// Ranks 1 to 3 get a badge image; other ranks set a transparent one so a recycled
				// row drops its old badge.
				if (rank == 1) {
					holder.badgeView.setImageResource(R.drawable.badage_top_1);
				} else if (rank == 2) {
					holder.badgeView.setImageResource(R.drawable.badage_top_2);
				} else if (rank == 3) {
					holder.badgeView.setImageResource(R.drawable.badage_top_3);
				} else {
					holder.badgeView
							.setImageResource(R.color.transparent);
				}
				// Ranks above 3 use an opaque light grey, the top three opaque white.
				if (rank > 3) {
					holder.rankView.setTextColor(0xffc9c9c9);
				} else {
					holder.rankView.setTextColor(0xffffffff);
				}
				// user nickname
				String nickname = item.getN();
				String signature = item.getS();
				String avatarUrl = item.getU();

				holder.nameView.setText(nickname);
				holder.levelView.setText(signature);
				// The placeholder is set first so a row with no avatar URL does not keep a
				// recycled image.
				holder.avatarView.setImageResource(R.drawable.portrait_loading);
				if (avatarUrl != null) {
					ImageLoader.getInstance()
							.displayImage(avatarUrl, holder.avatarView,
									displayOptions);
				}

				// On the current user's own row, the locally stored avatar, nickname and signature
				// replace the ranked values.
				if (item.getK().equals(user.getK())) {
					holder.rootView.setSelected(true);
					if (user.getU() != null) {
						ImageLoader.getInstance()
								.displayImage(user.getU(),
										holder.avatarView, displayOptions);
					}
					holder.nameView.setText(user.getN());
					holder.levelView.setText(user.getS());
				} else {
					holder.rootView.setSelected(false);
				}
			} else {
				// my information view
				if (user.getU() != null) {
					ImageLoader.getInstance()
							.displayImage(user.getU(),
									holder.avatarView, displayOptions);
				}
				holder.titleView.setText(user.getN());
				// Header: a place badge image only for ranks 1 to 3.
				switch (myRank) {
				case 1:
					holder.iconView
							.setImageResource(R.drawable.score_text_1st);
					break;
				case 2:
					holder.iconView
							.setImageResource(R.drawable.score_text_2nd);
					break;
				case 3:
					holder.iconView
							.setImageResource(R.drawable.score_text_3rd);
					break;
				default:
					holder.iconView
							.setImageResource(R.color.transparent);
					break;
				}
				if (myRank == 0) {
					holder.rankView.setText("-");
				} else {
					holder.rankView.setText(myRank + "");
				}
				holder.dateView.setText(DateFormatUtil.formatDate(dateMillis,
						"yyyy.MM.dd"));
			}
		} catch (Exception e) {
			// Binding failures, such as a null key or user, are only logged.
			Log.e("RanklistAdapter", "DataSetChanged When getView");
		}
	}

	public void setRankItems(List<RankItem> items) {
		this.rankItems = items;
		user = UserInfoBean.getUser(context);
		notifyDataSetChanged();
	}

	public void setMyRank(long myRank) {
		this.myRank = (int) myRank;
		user = UserInfoBean.getUser(context);
		notifyDataSetChanged();
	}

	/**
	 * View type 1 builds the header layout, clickable as a whole through AchievementClickListener;
	 * every other type builds the rank row layout.
	 */
	public RankViewHolder buildViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
		case 1:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.page_ranklist_rec_item1, parent, false);
			view.setOnClickListener(new AchievementClickListener(this));
			break;
		case 2:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.page_ranklist_rec_item2, parent, false);
			break;
		case 3:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.page_ranklist_rec_item2, parent, false);
			break;
		default:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.page_ranklist_rec_item2, parent, false);
			break;
		}
		RankViewHolder vh = new RankViewHolder(view);
		return vh;
	}
}
