/*
 * List adapter for saved recordings in which at most one row is expanded to show playback
 * controls. toggleExpand flips expandedPosition, refreshes the list and animates the panel with
 * ExpandAnimatorListener or CollapseAnimatorListener, which report back through animating and
 * expandedView. While animating is true, getView leaves panel heights to the animator; otherwise
 * it sets them from expandedPosition. A playback receiver registered in the constructor keeps the
 * expanded row in sync with the shared AudioPlayer and must be removed with
 * unregisterPlaybackReceiver.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.BaseListAdapter;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

class RecordItemAdapter extends BaseListAdapter<RecordItem> {
	/**
	 * Must match the "tag" extra of player broadcasts for PlaybackStateReceiver to act on them.
	 */
	String audioTag = "RecorderListActivity_AudioTag";
	private boolean initialExpand = true;

	final RecorderListActivity activity;
	/**
	 * -1 means no row is expanded.
	 */
	int expandedPosition = -1;
	int expandedHeight = 0;
	/**
	 * Panel of the row currently open or animating; null means nothing is open.
	 */
	View expandedView;
	/**
	 * While true, getView does not touch panel heights, so rebinding does not fight the running
	 * animation.
	 */
	boolean animating;
	private View emptyView;

	private BroadcastReceiver playbackReceiver = new PlaybackStateReceiver(this);
	AudioPlayer playbackController;

	public RecordItemAdapter(RecorderListActivity activity, Activity context,
			View emptyView) {
		super(context);
		this.activity = activity;

		// Panel height of 64 dp converted to pixels, for example 128 px at density 2.
		expandedHeight = (int) (64 * ScreenUtil.getScreenDensity(getActivity()));

		playbackController = AudioPlayer.getInstance(context);
		context.registerReceiver(playbackReceiver,
				AudioPlayer.buildStateFilter());
		this.emptyView = emptyView;
	}

	/**
	 * Inflates a row only when the list offers no recycled view and attaches its holder as the
	 * tag.
	 */
	private View getOrInflateView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			view = inflater.inflate(R.layout.list_item_record, null);
			RecordViewHolder vh = new RecordViewHolder(this,
					view);
			view.setTag(vh);
		}
		return view;
	}

	/**
	 * The new expandedPosition depends only on whether a row was open, so tapping another row
	 * while one is open just closes the open one.
	 */
	public void toggleExpand(int position, View view) {
		animating = true;
		if (expandedPosition == -1) {
			expandedPosition = position;
		} else {
			expandedPosition = -1;
		}

		// Rebinds rows first; because animating is already true, the rebind keeps current heights
		// and the animator takes over.
		notifyDataSetChanged();
		// 已有展开项时收起它，否则展开点击的项
		if (expandedView != null) {
			// The scroll listener stays removed during the close and is restored only at the end
			// of an opening animation.
			activity.recordList.setOnScrollListener(null);
			ViewGroup.LayoutParams params = expandedView.getLayoutParams();
			ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedHeight, 0)
					.setDuration(350);
			valueAnimator.start();
			valueAnimator
					.addUpdateListener(new ExpandAnimatorListener(this, params));
			// Closing a panel ends any playback started from it.
			playbackController.stop();
		} else {
			RecordViewHolder rvh = (RecordViewHolder) view
					.getTag();
			expandedView = rvh.container;
			ViewGroup.LayoutParams params = expandedView.getLayoutParams();
			ValueAnimator valueAnimator = ValueAnimator.ofInt(0, expandedHeight)
					.setDuration(350);
			valueAnimator.start();
			valueAnimator
					.addUpdateListener(new CollapseAnimatorListener(this,
							params, position));
			// The newly opened row is reset to position 00:00, the full duration, an empty bar and
			// the stopped icon.
			RecordItem item = getItemAt(position);
			rvh.positionText.setText("00:00");
			rvh.durationText.setText(DateFormatUtil.formatElapsed((long) (item
					.getDuration() * 1000)));
			rvh.seekBar.setProgress(0);
			rvh.iconView.setSelected(false);
		}
	}

	/**
	 * Flips state without animation; as in toggleExpand, the argument is used only when no row was
	 * open, so passing -1 with one open closes it.
	 */
	public void setExpandedPosition(int position) {
		expandedView = null;
		if (expandedPosition == -1) {
			expandedPosition = position;
		} else {
			expandedPosition = -1;
		}
		notifyDataSetChanged();
	}

	public boolean isPlaying() {
		return playbackController.isBusy();
	}

	public int getExpandedPosition() {
		return expandedPosition;
	}

	public void stopPlayback() {
		playbackController.stop();
	}

	public void unregisterPlaybackReceiver() {
		getActivity().unregisterReceiver(playbackReceiver);
	}

	/**
	 * Shows emptyView when there are no items; this runs each time the list asks for the count.
	 */
	@Override
	public int getCount() {
		int count = super.getCount();
		if (count == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View retVal = getOrInflateView(position, convertView, parent);

		try {
			RecordViewHolder rvh = (RecordViewHolder) retVal
					.getTag();

			RecordItem item = getItemAt(position);
			rvh.nameText.setText(item.getName());
			rvh.timeText.setText(DateFormatUtil.formatElapsed(item.getDuration() * 1000));

			// The open row is marked activated and, below, its name gets the highlight colour.
			retVal.setActivated(expandedPosition == position);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rvh.container
					.getLayoutParams();

			if (!animating) {
				if (expandedPosition == position) {
					lp.height = expandedHeight;
				} else {
					lp.height = 0;
				}
			}
			// On the first bind of the initially expanded row, its panel becomes expandedView so a
			// later toggle can close it.
			if (initialExpand) {
				if (expandedPosition == position) {
					initialExpand = false;
					expandedView = rvh.container;
				}
			}
			if (expandedPosition == position) {
				rvh.nameText.setTextColor(getActivity().getResources().getColor(
						R.color.hdg_color));
			} else {
				rvh.nameText.setTextColor(getActivity().getResources().getColor(
						R.color.white));
			}
			// Recycled rows are reset on every bind and get fresh listeners bound to the current
			// item.
			rvh.seekBar.setProgress(0);
			rvh.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
					this,item,rvh));
			rvh.positionText.setText("00:00");
			rvh.durationText.setText(DateFormatUtil.formatElapsed((long) (item
					.getDuration() * 1000)));
			rvh.iconView.setSelected(false);
	
			rvh.iconView.setOnClickListener(new PlayClickListener(this, rvh, item));
		} catch (Exception e) {
			Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
		}

		return retVal;

	}
}
