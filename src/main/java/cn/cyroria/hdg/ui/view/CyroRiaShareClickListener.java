/*
 * Click handler that sends the dialog's share data as a request when none is already pending. It
 * marks the dialog busy, builds a request wired to the success and error listeners, and queues it
 * through RequestManager.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;

class CyroRiaShareClickListener implements View.OnClickListener {
	final CyroRiaDataShareDialog dialog;

	CyroRiaShareClickListener(CyroRiaDataShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// shareBean doubles as the in-flight flag, so repeated taps are ignored until the success
		// or error listener clears it.
		if (dialog.shareBean == null) {
			dialog.setIdle(false);
			dialog.shareBean = new ZoneDooItemRequest(new ListenerHolder<>(
					new CyroRiaShareSuccessListener(this),
					new CyroRiaShareErrorListener(this)));
			HashMap body = new HashMap();
			body.put("uk", UserInfoBean.getUserToken(dialog.context));
			body.put("t", Integer.valueOf(228));
			body.put("ct", dialog.shareData);
			dialog.shareBean.setBody(body);
			RequestManager.getInstance(dialog.context).addRequest(dialog.shareBean);
		}
	}
}
