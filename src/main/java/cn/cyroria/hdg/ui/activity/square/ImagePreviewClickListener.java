/*
 * Clicking a selected image's overlay removes that path from the adapter. A click that ClickGuard
 * reports as a fast double click does nothing.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class ImagePreviewClickListener implements View.OnClickListener {

    final ZonePostImageAdapter adapter;
    private final String path;

    ImagePreviewClickListener(ZonePostImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastDoubleClick()) {
            this.adapter.removeItem(this.path);
        }
    }

}
