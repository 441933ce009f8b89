/*
 * Handles the recording panel's buttons: panel_stop discards the take and returns the screen to
 * its ready-to-record state, and panel_expand toggles the panel.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.DateFormatUtil;

class RecordResetClickListener implements View.OnClickListener {
    final ZoneAudioRecFragment fragment;

    RecordResetClickListener(ZoneAudioRecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.panel_stop: {
                // state counts recorded seconds, so zeroing it also makes the count label show
                // formatElapsed(0).
                fragment.state = 0;
                fragment.panelView.setVisibility(View.GONE);
                fragment.recordButton.setSelected(false);
                fragment.recordButton.setEnabled(true);

                fragment.playButton.setEnabled(false);
                fragment.playButton.setSelected(false);
                fragment.timeLabel.setText("点击开始录音");
                fragment.countLabel.setText(DateFormatUtil.formatElapsed(fragment.state * 1000L));
                fragment.progressView.setProgress(0);
                fragment.progressView.setVisibility(View.GONE);
                // Playback of the take is stopped before its temp file is deleted.
                fragment.player.stop();

                fragment.tempFile.delete();
                // recorder stays null until a recording is first started; when present it is
                // stopped and then resumed on reset.
                if (fragment.recorder != null) {
                    fragment.recorder.stop();
                    fragment.recorder.resume();
                }
                fragment.stopPanel.setVisibility(View.VISIBLE);
                // With recordFile null, later playback falls back to tempFile, and stopping
                // playback re-enables the record button.
                fragment.recordFile = null;
                break;
            }
            case R.id.panel_expand: {
                fragment.togglePanel();
                break;
            }
            }
        }
    }
}
