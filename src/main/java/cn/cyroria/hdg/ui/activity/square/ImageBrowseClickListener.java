/*
 * Runs when the grid's add cell is clicked. It packs the adapter's current paths and its maxCount
 * into a Bundle and launches ImageBrowserActivity for a result with request code 101.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.os.Bundle;
import android.view.View;

import cn.cyroria.hdg.ui.activity.ImageBrowserActivity;

import java.util.ArrayList;

class ImageBrowseClickListener implements View.OnClickListener {

    final ZonePostImageAdapter adapter;

    ImageBrowseClickListener(ZonePostImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The cast requires getItems to return an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("IMAGE_PATHS", (ArrayList<String>) this.adapter.getItems());
        bundle.putInt("MAX_COUNT", this.adapter.maxCount);
        this.adapter.activity.launchActivityForResult(ImageBrowserActivity.class, bundle, 101);
    }

}
