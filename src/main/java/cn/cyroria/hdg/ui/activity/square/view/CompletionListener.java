/*
 * On the normal end of playback, stops the position timer, broadcasts completion while the url is
 * still set, then clears currentUrl so a later switchTo with the same url plays it again instead
 * of stopping.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.progressTimer != null) {
            player.progressTimer.cancel();
        }
        player.broadcastState("cn.cyroria.hdg.ui.audio_play_complete");
        player.currentUrl = null;
    }
}
