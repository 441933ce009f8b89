/*
 * Handles the confirm option of the delete dialog: it plays the item_add2 animation on the card,
 * schedules ZonePoseRemoveTask 450 ms later, closes the dialog and sends a request with the user
 * token and post key.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;

class ZonePoseConfirmListener implements View.OnClickListener {
	final ZonePoseDeleteListener parent;

	private final View view;
	private final ZonePoseItem item;

	ZonePoseConfirmListener(ZonePoseDeleteListener parent, View view,
			ZonePoseItem item) {
		this.parent = parent;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within ClickGuard's window are ignored.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		view.clearAnimation();
		view.startAnimation(AnimationUtils.loadAnimation(
				parent.adapter.getActivity(), R.anim.item_add2));
		view.postDelayed(new ZonePoseRemoveTask(this, view, item), 450);

		parent.adapter.selectionDialog.dismiss();

		// remote call
		IntCodeRequest request = new IntCodeRequest(84);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uk", parent.adapter.userToken);
		params.put("pk", item.getPk());
		request.setBody(params);

		// The posted removal does not wait for this request's result.
		RequestManager.getInstance(parent.adapter.getActivity()).addRequest(request);
	}
}
