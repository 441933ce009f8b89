package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;

/**
 * Only a null reply counts as failure; any non-null byte, even 0, counts as success.
 */
class PwdModifySuccessCallback implements Response.Listener<Byte> {

	final PwdModifyActivity activity;

	PwdModifySuccessCallback(PwdModifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if (response == null) {
			activity.showCrouton("密码修改失败", a.a.a.a.a.h.a_3);
			activity.modifyRequest = null;
		} else {
			activity.showCrouton("密码修改成功", a.a.a.a.a.h.c);
			// The 375 ms delay lets the message show before the screen closes. modifyRequest stays
			// set meanwhile, which blocks a resend.
			activity.handler.postDelayed(new PwdModifyFinishRunnable(this), 375);
		}
	}
}
