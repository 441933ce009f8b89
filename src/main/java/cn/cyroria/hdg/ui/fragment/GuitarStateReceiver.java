package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.util.PreferenceUtil;

/**
 * Guitar state changes on the mine page: the battery level stored by the service is shown again.
 */
class GuitarStateReceiver extends BroadcastReceiver {
	final MineFragment fragment;

	GuitarStateReceiver(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.userInfo != null && fragment.userInfo.getGt() != null) {
			int batteryValue = PreferenceUtil.getInt(context, "GUITAR_BATTERY", -1);
			fragment.batteryText.setText(batteryValue == -1 ? " - " : batteryValue + "%");
		}
	}
}
