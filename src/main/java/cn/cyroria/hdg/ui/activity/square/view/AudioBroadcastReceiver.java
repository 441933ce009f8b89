/*
 * Turns audio playback broadcasts into progress updates on one ZoneAudioAreaItem. Each broadcast
 * is matched by its "tag" and "audio_url" extras against the item's audioName and url. The action
 * then chooses between updating progress and resetting the item's display.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioBroadcastReceiver extends BroadcastReceiver {
    final ZoneAudioAreaItem audioArea;

    AudioBroadcastReceiver(ZoneAudioAreaItem audioArea) {
        this.audioArea = audioArea;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("tag");
        // Every audio area gets these broadcasts. Only the area whose audioName matches the tag
        // and whose url matches the URL reacts, so other items are left alone.
        if(audioArea.audioName == null || !audioArea.audioName.equals(tag)) {
            return;
        }

        String audioUrl = intent.getStringExtra("audio_url");
        if(audioArea.url == null || !audioArea.url.equals(audioUrl)) {
            return;
        }

        // 播放信息
        String action = intent.getAction();
        // A missing "audio_pos" extra reads as 0.
        int pos = intent.getIntExtra("audio_pos", 0);

        // Loading passes true and a position change passes false to updateProgress. Stop, error
        // and complete all reset the display. Any other action is ignored, and exceptions thrown
        // by the item are dropped here.
        try{
            if("cn.cyroria.hdg.ui.audio_play_loading".equals(action)) {
                audioArea.updateProgress(true, pos);
            } else if("cn.cyroria.hdg.ui.audio_play_stop".equals(action)) {
                audioArea.resetDisplay();
            } else if("cn.cyroria.hdg.ui.audio_play_pos_changed".equals(action)) {
                audioArea.updateProgress(false, pos);
            } else if("cn.cyroria.hdg.ui.audio_play_error".equals(action)) {
                audioArea.resetDisplay();
            } else if("cn.cyroria.hdg.ui.audio_play_complete".equals(action)) {
                audioArea.resetDisplay();
            }
        } catch(Exception e) {
        }
    }
}
