/*
 * Loader callbacks for the pose detail image that control its spinner and percent text. They show
 * both on start, hide both on completion, and ignore failure and cancellation. Each handler that
 * acts first checks the reported URI against the stored URL, so other images' events change
 * nothing.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PoseImageLoadingListener implements ImageLoadingListener {

    final PoseDetailActivity activity;
    private final String url;
    private final ProgressBar progressBar;
    private final TextView percentText;

    PoseImageLoadingListener(PoseDetailActivity activity, String url, ProgressBar progressBar, TextView percentText) {
        this.activity = activity;
        this.url = url;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (imageUri.equals(this.url)) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.percentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a failed load both indicators keep their current visibility; this handler does not
     * change them.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // This hides the same two views PoseImageDownloadProgressListener hides when current
        // equals total; doing it twice has no extra effect.
        if (imageUri.equals(this.url)) {
            this.progressBar.setVisibility(View.GONE);
            this.percentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
