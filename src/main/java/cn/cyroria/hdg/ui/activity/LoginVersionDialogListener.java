/*
 * Buttons of the login screen's update dialog: both mark the given VersionInfo as reminded and
 * save it as JSON under VER_INFO, and the primary button also opens the update web page with
 * ACTION_VIEW.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

class LoginVersionDialogListener implements AlertButtonListener {
	final LoginVersionListener listener;
	private final VersionInfo info;

	LoginVersionDialogListener(LoginVersionListener listener,
			VersionInfo ver) {
		this.listener = listener;
		info = ver;
	}

	@Override
	public void onPrimaryClick(View v) {
		// ClickGuard rejects a quick second tap, so rapid taps do not save and open the page
		// twice.
		if (!ClickGuard.isFastDoubleClick()) {
			info.setHasRemind(true);
			PreferenceUtil.putString(
					listener.activity, "VER_INFO", JSON.toJSONString(info));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.guitarapp.example"));
			listener.activity.startActivity(intent);
		}
	}

	@Override
	public void onSecondaryClick(View v) {
		info.setHasRemind(true);
		PreferenceUtil.putString(listener.activity, "VER_INFO",
				JSON.toJSONString(info));
	}
}
