/*
 * Receives QQ share results for SquareShareActivity; the cancel, completion and error callbacks
 * all return without doing anything.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {
	final SquareShareActivity activity;

	QQShareListener(final SquareShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(final Object obj) {
	}

	@Override
	public void onError(final UiError error) {
	}
}
