/*
 * Receives player state broadcasts and applies them to the expanded row's seek bar and play icon.
 * Broadcasts whose "tag" extra differs from the adapter's audioTag are ignored, as are updates
 * while the expanded row is scrolled off screen. The row's view holder is found by turning the
 * adapter position into a child index of the list.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackStateReceiver extends BroadcastReceiver {
	final RecordItemAdapter adapter;

	PlaybackStateReceiver(RecordItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("tag");
		if (adapter.audioTag.equals(key)) {
			String action = intent.getAction();
			int position = intent.getIntExtra("audio_pos", 0);
			// Defaults to 1 so a broadcast without a duration cannot divide by zero.
			int duration = intent.getIntExtra("audio_duration", 1);
			// 展开项不在可见范围内时不更新
			if (adapter.expandedPosition < adapter.activity.recordList
					.getFirstVisiblePosition()
					|| adapter.expandedPosition > adapter.activity.recordList
							.getLastVisiblePosition()) {
				return;
			}
			// Any failure here, such as a missing child or a cast that does not match, is
			// swallowed and the update skipped.
			try {
				// Child index is the position minus the first visible position plus header count;
				// each child is a swipe wrapper whose child 0 carries the RecordViewHolder tag.
				RecordViewHolder rv = (RecordViewHolder) ((com.baoyz.swipemenulistview.SwipeMenuLayout) adapter.activity.recordList
						.getChildAt(adapter.expandedPosition-adapter.activity.recordList
		                .getFirstVisiblePosition()+adapter.activity.recordList.getHeaderViewsCount()))
						.getChildAt(0).getTag();
				// For example position 29000 and duration 60000 give (30000 * 100) / 60000 = 50.
				rv.seekBar.setProgress((position + 1000) * 100
						/ duration);
				// Loading keeps the current state, stop and error clear the icon, position changes
				// select it, and error and completion reset the bar to 0.
				if ("cn.cyroria.hdg.ui.audio_play_loading".equals(action)) {
					// 加载中不改变状态
				} else if ("cn.cyroria.hdg.ui.audio_play_stop".equals(action)) {
					rv.iconView.setSelected(false);
				} else if ("cn.cyroria.hdg.ui.audio_play_pos_changed".equals(action)) {
					rv.iconView.setSelected(true);
				} else if ("cn.cyroria.hdg.ui.audio_play_error".equals(action)) {
					rv.iconView.setSelected(false);
					rv.seekBar.setProgress(0);
				} else if ("cn.cyroria.hdg.ui.audio_play_complete".equals(action)) {
					rv.seekBar.setProgress(0);
					rv.iconView.setSelected(false);
				}
			} catch (Exception e) {
			}
		}
	}
}
