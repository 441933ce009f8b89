/*
 * Handles MediaPlayer errors by cancelling the position timer, broadcasting the error while the
 * url is still set, then clearing currentUrl.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    ErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.progressTimer != null) {
            player.progressTimer.cancel();
        }
        player.broadcastState("cn.cyroria.hdg.ui.audio_play_error");
        player.currentUrl = null;
        // Returning false lets MediaPlayer also call the completion listener.
        return false;
    }
}
