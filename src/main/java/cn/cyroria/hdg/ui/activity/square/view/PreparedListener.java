/*
 * Starts playback when async preparation ends, but only if the playing flag is still set, so a
 * stop during preparation leaves the player idle; it also applies a pending seek.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.media.MediaPlayer;

import java.util.Timer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.playing) {
            // Example: getDuration 12345 gives 12000 here, so a stored duration of 12000 is kept
            // and any other value becomes 12345.
            if (player.duration != player.player.getDuration() / 1000 * 1000) {
                player.duration = player.player.getDuration();
            }
            player.player.seekTo(player.seekPosition);
            player.seekPosition = 0;
            player.playing = false;
            if (!player.player.isPlaying()) {
                player.player.start();
                if (player.progressTimer != null) {
                    player.progressTimer.cancel();
                }
                player.progressTimer = new Timer();
                player.progressTimer.scheduleAtFixedRate(new PositionTask(this), 0, 500);
            }
        }
    }
}
