/*
 * Runs on the Timer thread every 500 ms after playback starts, copying the player's current
 * position into AudioPlayer and broadcasting a position change.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import java.util.TimerTask;

class PositionTask extends TimerTask {
    final PreparedListener owner;

    PositionTask(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.player != null) {
            owner.player.position = owner.player.player.getCurrentPosition();
            owner.player.broadcastState("cn.cyroria.hdg.ui.audio_play_pos_changed");
        }
    }
}
