package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class EmojiPanelShowTask implements Runnable {

    final ToolbarClickListener listener;

    EmojiPanelShowTask(ToolbarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.resetPanels();
        // This runs only when emojiButton isn't selected yet. Unlike the audio task, it also hides
        // both audio panel views.
        if (!this.listener.activity.emojiButton.isSelected()) {
            this.listener.activity.emojiButton.setSelected(true);
            this.listener.activity.audioButton.setSelected(false);
            this.listener.activity.bottomPanel.setVisibility(View.VISIBLE);
            this.listener.activity.audioPanelView.setVisibility(View.GONE);
            this.listener.activity.audioPanelAltView.setVisibility(View.GONE);
        }
    }

}
