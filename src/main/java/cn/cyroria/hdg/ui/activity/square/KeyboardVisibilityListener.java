package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.cyroria.hdg.util.ScreenUtil;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ZonePostActivity activity;

    KeyboardVisibilityListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A gap of more than a quarter of the screen between screen height and the visible frame
        // bottom counts as keyboard. For example, 1920 − 1100 leaves 820 px.
        Rect r = new Rect();
        this.activity.contentEdit.getWindowVisibleDisplayFrame(r);
        // Soft keyboard is shown: hide the bottom panel
        if (ScreenUtil.getScreenHeight(this.activity) - r.bottom > ScreenUtil.getScreenHeight(this.activity) / 4 && this.activity.bottomPanel.getVisibility() == View.VISIBLE) {
            this.activity.audioButton.setSelected(false);
            this.activity.emojiButton.setSelected(false);
            this.activity.bottomPanel.setVisibility(View.GONE);
        }
    }

}
