/*
 * Reports download progress for the pose detail image. Only reports whose URI equals the stored
 * URL update the percent text, and both the spinner and the text are hidden once current equals
 * total.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PoseImageDownloadProgressListener implements ImageLoadingProgressListener {

    final PoseDetailActivity activity;
    private final String url;
    private final TextView percentText;
    private final ProgressBar progressBar;

    PoseImageDownloadProgressListener(PoseDetailActivity activity, String url, TextView percentText, ProgressBar progressBar) {
        this.activity = activity;
        this.url = url;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (imageUri.equals(this.url)) {
            // Example: 999 of 1000 bytes shows 99, since the cast truncates. Double arithmetic
            // keeps current * 100 from overflowing int on large files.
            percentText.setText(String.valueOf((int) (((double) current * 100) / total)));

            if (current == total) {
                this.progressBar.setVisibility(View.GONE);
                this.percentText.setVisibility(View.GONE);
            }
        }
    }

}
