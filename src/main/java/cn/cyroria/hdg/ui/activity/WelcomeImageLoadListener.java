/*
 * Image-loading callback for the welcome screen whose only effect is to move the screen on.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Whether the image loads, fails or is cancelled, the welcome screen continues through
 * enterAfterDelay; onLoadingStarted does nothing.
 */
class WelcomeImageLoadListener implements ImageLoadingListener {
    final WelcomeActivity activity;

    WelcomeImageLoadListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap, URI and view are not used; the callback only times navigation.
        activity.enterAfterDelay();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still continues, so a missing welcome image does not stop the app from
        // moving past the welcome screen.
        activity.enterAfterDelay();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.enterAfterDelay();
    }

}
