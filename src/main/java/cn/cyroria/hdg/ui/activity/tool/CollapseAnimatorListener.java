/*
 * Update listener for the animation that grows an item's detail panel from 0 to
 * adapter.expandedHeight; each frame writes the height into the panel's layout params and requests
 * layout. On the last frame it clears the adapter's animating flag, smooth-scrolls the item to the
 * top over 125 ms and, 200 ms later, installs a scroll listener through ScrollListenerPoster.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	private final ViewGroup.LayoutParams layoutParams;
	private final int position;
	final RecordItemAdapter adapter;

	CollapseAnimatorListener(RecordItemAdapter adapter,
			ViewGroup.LayoutParams layoutParams, int position) {
		this.adapter = adapter;
		this.layoutParams = layoutParams;
		this.position = position;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (adapter.expandedView == null) {
			return;
		}
		layoutParams.height = (Integer) animation.getAnimatedValue();
		adapter.expandedView.requestLayout();
		// Equality with expandedHeight marks the final frame; the listener is posted after the 125
		// ms scroll's duration has passed.
		if (((Integer) animation.getAnimatedValue()) == adapter.expandedHeight) {
			adapter.animating = false;
			adapter.activity.recordList.smoothScrollToPositionFromTop(position,
					0, 125);
			
			adapter.activity.recordList.postDelayed(new ScrollListenerPoster(this, position), 200);
		}
	}
}
