/*
 * Tapping an audio item toggles or switches playback to its url, tagged with the audio name, then
 * passes the url to the listener if one is set.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ZoneAudioAreaItem item;

    ItemClickListener(ZoneAudioAreaItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.player.switchTo(item.url, item.audioName);
        if (item.listener != null) {
            item.listener.onUrl(item.url);
        }
    }

}
