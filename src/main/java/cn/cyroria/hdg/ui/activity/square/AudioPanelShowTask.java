/*
 * Runs after a delay following an audio toolbar click. It resets the activity's panels, then
 * selects the audio button, deselects emoji and shows the bottom panel, but only if audio was not
 * already selected.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class AudioPanelShowTask implements Runnable {

    final ToolbarClickListener listener;

    AudioPanelShowTask(ToolbarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.resetPanels();
        if (!this.listener.activity.audioButton.isSelected()) {
            this.listener.activity.audioButton.setSelected(true);
            this.listener.activity.emojiButton.setSelected(false);
            this.listener.activity.bottomPanel.setVisibility(View.VISIBLE);
        }
    }

}
