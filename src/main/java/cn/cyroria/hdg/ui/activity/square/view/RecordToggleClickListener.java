/*
 * Drives recording and preview of a voice take. The record button toggles between recording into
 * the fragment's temp file, with a 1 s timer counting seconds in state, and stopping. The play
 * button toggles playback of the saved or temp file from the point the progress bar marks. Each
 * button disables the other while it is active.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

import java.io.IOException;
import java.util.Timer;

class RecordToggleClickListener implements View.OnClickListener {
    final ZoneAudioRecFragment fragment;

    RecordToggleClickListener(ZoneAudioRecFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancels any earlier timer first so only one task increments state; the first tick runs at
     * once, so state becomes 1 as recording starts.
     */
    public void startRecordTimer() {
        if (fragment.timer != null) {
            fragment.timer.cancel();
        }
        fragment.timer = new Timer();
        fragment.timer.scheduleAtFixedRate(new RecordTimerTask(this), 0, 1000);
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.button_record: {
                fragment.recordButton.setSelected(!fragment.recordButton.isSelected());
                if (fragment.recordButton.isSelected()) {
                    fragment.playButton.setEnabled(false);
                    fragment.playButton.setSelected(false);
                    fragment.progressView.setProgress(0);
                    fragment.timeLabel.setText("点击结束录音");
                    fragment.stopPanel.setVisibility(View.GONE);
                    fragment.panelView.setVisibility(View.GONE);
                    // The recorder is built once per fragment on the temp file and reused.
                    if (fragment.recorder == null) {
                        fragment.recorder = new com.czt.mp3recorder.MP3Recorder(fragment.tempFile);
                    }
                    // A paused recorder resumes the same take; otherwise a fresh start is
                    // attempted.
                    if (fragment.recorder.isPaused()) {
                        fragment.recorder.resume();
                        startRecordTimer();
                    } else {
                        try {
                            fragment.recorder.start();
                            startRecordTimer();
                        } catch (IOException e) {
                            e.printStackTrace();
                            fragment.timeLabel.setText("录音失败，请重试");
                            fragment.pausePlayback();
                        }
                    }
                } else {
                    fragment.stopRecording();
                    fragment.playButton.setEnabled(true);

                }
                break;
            }
            case R.id.button_play_record: {
                // v is toggled but playButton is checked, so this relies on v being playButton.
                v.setSelected(!v.isSelected());
                if (fragment.playButton.isSelected()) {
                    if (fragment.recordFile != null) {
                        fragment.player.playLocal(fragment.recordFile.getAbsolutePath(), "ZONE_AUDIO_REC");
                    } else {
                        fragment.player.playLocal(fragment.tempFile.getAbsolutePath(), "ZONE_AUDIO_REC");
                    }
                    fragment.recordButton.setEnabled(false);
                    fragment.recordButton.setSelected(false);
                    // Maps the progress percentage onto the take's length in ms; for example,
                    // progress 50 with state 20 seconds gives 0.5 * 20 * 1000 = 10000.
                    int p = (int) (fragment.progressView.getProgress() / 100.0f * fragment.state * 1000.0f);
                    fragment.player.seekTo(p);
                } else {
                    fragment.stopPlayer();
                    // The record button stays disabled once a saved recordFile exists.
                    if (fragment.recordFile == null) {
                        fragment.recordButton.setEnabled(true);
                    }
                }
                break;

            }
            }
        }
    }
}
