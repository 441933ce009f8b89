/*
 * Logs one error-level line when its broadcast arrives and does nothing else; no service or alarm
 * is started here.
 */
package cn.cyroria.hdg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.util.LogUtil;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        LogUtil.error("开机了 接收到这个方法");
    }
}
