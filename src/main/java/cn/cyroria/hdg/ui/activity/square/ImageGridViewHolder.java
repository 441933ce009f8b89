/*
 * Caches a cell's image and overlay views. ZonePostImageAdapter.getView stores it in the cell's
 * tag, so recycled cells skip findViewById.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;
import android.widget.ImageView;

public class ImageGridViewHolder {

    final ZonePostImageAdapter adapter;

    public ImageGridViewHolder(ZonePostImageAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView image;
    public View overlay;
}
