package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;

/**
 * Only a reply byte of 1 counts as success; null or any other byte counts as failure.
 */
class PwdModifySuccessCallback implements Response.Listener<Byte> {

	final PwdModifyActivity activity;

	PwdModifySuccessCallback(PwdModifyActivity a) {
		this.activity = a;
	}

	@Override
	public void onResponse(Byte response) {
		activity.dismissProgress();
		if (response == null || response.byteValue() != 1) {
			activity.showCrouton("密码修改失败", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			activity.modifyRequest = null;
		} else {
			activity.showCrouton("密码修改成功", de.keyboardsurfer.android.widget.crouton.Style.CONFIRM);
			// The 375 ms delay lets the message show before the screen closes. modifyRequest stays
			// set meanwhile, which blocks a resend.
			activity.handler.postDelayed(new PwdModifyFinishRunnable(this), 375);
		}
	}
}
