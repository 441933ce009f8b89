/*
 * Updates the audio recording fragment's play button, progress bar and record button when playback
 * broadcasts arrive, and ignores any broadcast whose "tag" extra is not "ZONE_AUDIO_REC". Position
 * updates and error or completion resets take effect only while the play button is selected, so
 * broadcasts that arrive after playback has been stopped change nothing.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioPlayReceiver extends BroadcastReceiver {
    /**
     * The fragment whose views and fields (playButton, progressView, recordButton, state,
     * recordFile) this receiver reads and writes directly.
     */
    final ZoneAudioRecFragment fragment;

    AudioPlayReceiver(ZoneAudioRecFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("tag");
        if ("ZONE_AUDIO_REC".equals(tag)) {
            String url = intent.getStringExtra("audio_url");
            String action = intent.getAction();
            int pos = intent.getIntExtra("audio_pos", 0);
            try {
                // Loading and stop broadcasts are accepted here but change nothing.
                if ("cn.cyroria.hdg.ui.audio_play_loading".equals(action) || "cn.cyroria.hdg.ui.audio_play_stop".equals(action)) {
                }
                else if ("cn.cyroria.hdg.ui.audio_play_pos_changed".equals(action)) {
                    if (fragment.playButton.isSelected()) {
                        // state holds the recording length in seconds, and dividing by zero would
                        // break the formula, so a zero length shows the bar as full.
                        if (fragment.state == 0) {
                            fragment.progressView.setProgress(100);
                        }
                        else {
                            // Adding 500 ms moves the position half a second forward before
                            // scaling. For example, pos 9500 with state 20 gives (10000 / 20000.0)
                            // * 100 = 50.
                            fragment.progressView
                                    .setProgress((int) (((pos + 500) / (fragment.state * 1000.0d)) * 100));
                        }
                    }
                }
                else if ("cn.cyroria.hdg.ui.audio_play_error".equals(action) || "cn.cyroria.hdg.ui.audio_play_complete".equals(action)) {
                    if (fragment.playButton.isSelected()) {
                        fragment.playButton.setSelected(false);
                        fragment.progressView.setProgress(0);
                        // When no recording file is chosen, the record button is enabled again.
                        // When one is loaded, the button stays disabled, as
                        // RecordItemClickListener left it.
                        if (fragment.recordFile == null) {
                            fragment.recordButton.setEnabled(true);
                            fragment.recordButton.setSelected(false);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
