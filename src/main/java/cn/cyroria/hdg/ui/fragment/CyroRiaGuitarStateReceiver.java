package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Guitar connection state (extra guitar_state): 0 disconnected, 1 connecting, 2 ready,
 * 3 realtime data, 4 battery. Ready and data count as connected and end the scan state.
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
            fragment.updateProgress(true);
        } else if (state == 0) {
            fragment.progressView.setNormalColors();
            fragment.updateProgress(false);
        }
    }
}
