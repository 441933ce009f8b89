package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.bean.CyroRiaData;

/**
 * Guitar connection state (extra guitar_state): 0 disconnected, 1 connecting, 2 ready,
 * 3 realtime data, 4 battery. Ready and data count as connected and end the scan state; the
 * realtime reading (extra guitar_data) shows as its seconds.
 */
class CyroRiaGuitarStateReceiver extends BroadcastReceiver {
    final CyroRiaFragment fragment;

    CyroRiaGuitarStateReceiver(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1);
        if (state == 2 || state == 3) {
            fragment.handler.removeCallbacks(fragment.scanTimeoutTask);
            fragment.scanActive = false;
            if (!fragment.progressView.isActive()) {
                fragment.progressView.finishProgress(false);
                fragment.progressView.setActiveColors();
            }
            if (state == 3) {
                CyroRiaData data = (CyroRiaData) intent.getSerializableExtra("cn.cyroria.hdg.receiver.guitar_data");
                fragment.connectionText.setText(data.getD() + "s");
            }
            fragment.updateProgress(true);
        } else if (state == 0) {
            fragment.progressView.setNormalColors();
            fragment.updateProgress(false);
        }
    }
}
