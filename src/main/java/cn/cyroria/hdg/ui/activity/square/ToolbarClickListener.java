/*
 * Handles the audio and emoji toolbar buttons. Unless the click is a fast double click, it hides
 * the soft keyboard, shows the matching fragment at once and posts the matching panel task 125 ms
 * later. A view with any other id only gets the keyboard hidden.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

class ToolbarClickListener implements View.OnClickListener {

    final ZonePostActivity activity;

    ToolbarClickListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastDoubleClick()) {
            ClickGuard.hideSoftInput(this.activity, view);
            switch (view.getId()) {
                case R.id.audioView:
                    // The panel task is posted on the button's own view, and the fragment switch
                    // happens before that task runs.
                    this.activity.audioButton.postDelayed(new AudioPanelShowTask(this), 125L);
                    this.activity.showFragment("AUDIO_REC");
                    break;
                case R.id.emojiView:
                    this.activity.emojiButton.postDelayed(new EmojiPanelShowTask(this), 125L);
                    this.activity.showFragment("EMOJI");
                    break;
            }
        }
    }

}
