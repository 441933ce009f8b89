/*
 * Applies a praise result to the current thread and broadcasts the change. Only onProgressRange
 * acts.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.ui.activity.square.view.ProgressCallback;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class PraiseListener implements ProgressCallback {
	final ZoneDooReplyListActivity activity;

	PraiseListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onProgress(final int value) {
	}

	@Override
	public void onProgressRange(final int langId, final int value) {
		// Only a value above the current count has an effect, and then the count rises by exactly
		// one: a count of 5 with value 9 gives 6, and a value of 5 or less changes nothing.
		if (value > activity.zoneDooItem.getPraiseCount()) {
			activity.zoneDooItem.setPraiseCount(activity.zoneDooItem.getPraiseCount() + 1);

			ZoneDooFragment.broadcastUpdateItem(activity, activity.zoneDooItem);
		}
	}

	public void onProgressEnd(final int value) {
	}
}
