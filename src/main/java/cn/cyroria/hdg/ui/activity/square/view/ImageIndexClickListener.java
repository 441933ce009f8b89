/*
 * A click handler that opens the image viewer on the captured image list, starting at the index
 * given when the listener was built.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.ui.activity.square.ImagesViewActivity;

import java.util.List;

class ImageIndexClickListener implements View.OnClickListener {
    final ZoneImageAreaItem item;
    private final List images;
    /**
     * The index into images of the picture to show first. It is not range-checked here.
     */
    private final int position;

    ImageIndexClickListener(ZoneImageAreaItem item, List list, int i) {
        this.item = item;
        this.images = list;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        ImagesViewActivity.start(item.getContext(), images, position);
    }
}
