/*
 * Loader callbacks for one pager page. On start they show the spinner and percent text, on
 * completion they hide them, and on failure or cancellation they do nothing. Each callback that
 * acts first compares the reported URI with the stored URL, so events for other images leave these
 * views alone.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PagerImageLoadingListener implements ImageLoadingListener {

    final ImagePagerAdapter owner;
    private final String url;
    private final ProgressBar progressBar;
    private final TextView percentText;

    PagerImageLoadingListener(ImagePagerAdapter adapter, String url, ProgressBar progressBar, TextView percentText) {
        this.owner = adapter;
        this.url = url;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Together with ImageDownloadProgressListener, which hides the same views when current
        // reaches total, this forms a show-then-hide pair for one URL.
        if (imageUri.equals(this.url)) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.percentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On failure both indicators keep whatever visibility they already had.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Hiding here and again in the progress listener is harmless; setting GONE twice has no
        // further effect.
        if (imageUri.equals(this.url)) {
            this.progressBar.setVisibility(View.GONE);
            this.percentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
