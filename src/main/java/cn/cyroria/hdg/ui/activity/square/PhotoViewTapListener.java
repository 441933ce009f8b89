/*
 * A tap on a pager photo finishes the activity that owns the ImagePagerAdapter. It uses no enter
 * animation and zoom_out as the exit animation.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.R;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImagePagerAdapter activity;

    PhotoViewTapListener(ImagePagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        this.activity.activity.finish();
        this.activity.activity.overridePendingTransition(0, R.anim.zoom_out);
    }

}
