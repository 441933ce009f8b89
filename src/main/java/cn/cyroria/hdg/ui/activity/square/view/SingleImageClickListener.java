/*
 * Opens the image viewer on a one-item list that holds only the captured image URL, starting at
 * index 0.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.ui.activity.square.ImagesViewActivity;

import java.util.ArrayList;
import java.util.List;

class SingleImageClickListener implements View.OnClickListener {
    final ZoneImageAreaItem item;
    private final String imageUrl;

    SingleImageClickListener(ZoneImageAreaItem item, String imageUrl) {
        this.item = item;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // A new list is built on each click, so the viewer always gets just this one image.
        List<String> images = new ArrayList<String>();
        images.add(imageUrl);
        ImagesViewActivity.start(item.getContext(), images, 0);
    }
}
