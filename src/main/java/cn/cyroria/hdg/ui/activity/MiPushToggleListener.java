/*
 * Stores the switch's new notify flag through IApplication, then resumes or pauses MiPush delivery
 * for this app, so the saved flag and the push client agree.
 */
package cn.cyroria.hdg.ui.activity;

import android.widget.CompoundButton;

import cn.cyroria.hdg.IApplication;

import com.xiaomi.mipush.sdk.MiPushClient;

class MiPushToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	MiPushToggleListener(SettingActivity a) {
		this.activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		IApplication.setNotifyEnabled(isChecked);
		if (isChecked) {
			MiPushClient.resumePush(activity, null);
		} else {
			MiPushClient.pausePush(activity, null);
		}
	}
}
