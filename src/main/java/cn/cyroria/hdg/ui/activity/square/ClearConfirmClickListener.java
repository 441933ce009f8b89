/*
 * Carries out a confirmed clear. It empties the shown pose list at once, closes the dialog that
 * ClearClickListener opened, then queues request code 85 with the user token as its body. The list
 * is emptied before any server reply arrives.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

class ClearConfirmClickListener implements View.OnClickListener {
	final ClearClickListener owner;

	ClearConfirmClickListener(final ClearClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		// Rapid repeated taps are dropped, so one confirmation sends one clear request.
		if (!ClickGuard.isFastDoubleClick()) {
			if (owner.activity.poseFragment instanceof ZonePoseListFragment) {
				((ZonePoseListFragment) owner.activity.poseFragment).showPoseItems((List) null);
			}
			owner.activity.selectionDialog.dismiss();

			IntCodeRequest request = new IntCodeRequest(85);
			request.setErrorListener(new SquareErrorListener(this, request));
			request.setListener(new SquareIntegerListener(this, request));
			request.setBodyJson(owner.activity.userToken);
			RequestManager.getInstance(owner.activity).addRequest(request);
		}
	}
}
