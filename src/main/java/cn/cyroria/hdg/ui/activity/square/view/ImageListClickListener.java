/*
 * A click handler that opens the image viewer on the captured image list, starting at the stored
 * position. The viewer is started from the item view's context.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.ui.activity.square.ImagesViewActivity;

import java.util.List;

class ImageListClickListener implements View.OnClickListener {
    final ZoneImageAreaItem item;
    private final List images;
    private final int position;

    ImageListClickListener(ZoneImageAreaItem item, List list, int i) {
        this.item = item;
        this.images = list;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        ImagesViewActivity.start(item.getContext(), images, position);
    }
}
