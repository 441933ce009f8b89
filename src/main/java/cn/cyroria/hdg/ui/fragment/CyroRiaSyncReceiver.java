package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The guitar's records were synced: the day's minutes, list and ring are refreshed.
 */
class CyroRiaSyncReceiver extends BroadcastReceiver {
    final CyroRiaFragment fragment;

    CyroRiaSyncReceiver(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateProgress(fragment.progressView.isActive());
    }
}
