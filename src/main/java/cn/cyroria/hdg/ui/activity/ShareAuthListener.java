/*
 * Receives Tencent tauth UI results for the share screen; cancel, error and completion are all
 * accepted and ignored.
 */
package cn.cyroria.hdg.ui.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareAuthListener implements IUiListener {

	final ShareActivity activity;

	ShareAuthListener(ShareActivity a) {
		this.activity = a;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError uiError) {
	}

	@Override
	public void onComplete(Object response) {
	}
}
