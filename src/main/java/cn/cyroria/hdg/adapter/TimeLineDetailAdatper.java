/*
 * Shows timeline events in a RecyclerView, one row per TimeLineDetailItem with its tm time as
 * HH:mm and a fixed label chosen by the item's numeric type. Items are replaced wholesale through
 * setItems, which rebinds everything.
 */
package cn.cyroria.hdg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.TimeLineDetailItem;
import cn.cyroria.hdg.util.DateFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class TimeLineDetailAdatper extends RecyclerView.Adapter {

	/**
	 * Null until setItems; getItemCount then reports 0, so nothing is bound.
	 */
	private List<TimeLineDetailItem> items;

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return buildViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((StatViewHolder) holder, position);
	}

	public void bindItem(StatViewHolder holder, int position) {
		TimeLineDetailItem item = items.get(position);

		holder.valueView.setText(DateFormatUtil.formatDate(item.getTm(), "HH:mm"));
		// Each listed type code maps to its own fixed label text.
		switch (item.getT()) {
		case 100:
			holder.labelView.setText("首次登录APP");
			break;

		case 110:
			holder.labelView.setText("绑定吉他");
			break;

		case 120:
			holder.labelView.setText("解绑吉他");
			break;

		case 140:
			holder.labelView.setText("计划完成");
			break;
			
		case 160:
			holder.labelView.setText("朋友响应了监督");
			break;
		case 130:
			holder.labelView.setText("创建新计划");
			break;
		case 150:
			holder.labelView.setText("计划求监督");
			break;
		case 170:
			holder.labelView.setText("用户提交反馈");
			break;
		case 180:
			// For type 180, d is parsed as an integer, divided by 60 and rounded half up, so "90"
			// gives 1.5 and shows 2 with an m suffix.
			int diff = 0;
			try {
				 diff = new BigDecimal(Integer.parseInt(item.getD()) / 60f)
						.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			} catch (Exception e) {
			}
			// Zero covers both an unparsable d and a value that rounds to 0, as "20" does; the
			// label then has no number.
			if (diff != 0) {
				holder.labelView.setText("个人最好成绩提升 " + diff + "m");
			} else {
				holder.labelView.setText("个人最好成绩提升 ");
			}
			break;
		case 190:
			holder.labelView.setText("进入日榜Top20");
			break;
		case 200:
			holder.labelView.setText("进入周榜Top20 ");
			break;
		case 210:
			holder.labelView.setText("进入月榜Top20 ");
			break;
		case 220:
			holder.labelView.setText("跌出日榜Top20 ");
			break;
		case 230:
			holder.labelView.setText("跌出周榜 Top20");
			break;
		case 240:
			holder.labelView.setText("跌出月榜Top20 ");
			break;
		}
	}

	public void setItems(List<TimeLineDetailItem> list) {
		// Keeps the caller's list by reference.
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * One row layout for every view type.
	 */
	public StatViewHolder buildViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.page_statistics_lv_item2, parent, false);
		StatViewHolder vh = new StatViewHolder(view);
		return vh;
	}
}
