/*
 * Update listener for shrinking the open panel from expandedHeight to 0, applying the height and
 * relaying out on each frame. At 0 it clears animating and expandedView, so the adapter no longer
 * treats any panel as open; frames arriving after expandedView is already null are ignored.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	private final ViewGroup.LayoutParams layoutParams;
	final RecordItemAdapter adapter;

	ExpandAnimatorListener(RecordItemAdapter adapter,
			ViewGroup.LayoutParams layoutParams) {
		this.adapter = adapter;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (adapter.expandedView == null) {
			return;
		}
		layoutParams.height = (Integer) animation.getAnimatedValue();
		adapter.expandedView.requestLayout();
		if (((Integer) animation.getAnimatedValue()) == 0) {
			adapter.animating = false;
			adapter.expandedView = null;
		}
	}
}
