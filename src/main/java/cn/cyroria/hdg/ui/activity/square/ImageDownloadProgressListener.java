/*
 * Reports download progress for one pager image. Reports for any other URI are ignored. The
 * percent text shows progress, and both the spinner and the text are hidden once current reaches
 * total.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageDownloadProgressListener implements ImageLoadingProgressListener {

    final ImagePagerAdapter owner;
    private final String url;
    private final TextView percentText;
    private final ProgressBar progressBar;

    ImageDownloadProgressListener(ImagePagerAdapter adapter, String url, TextView percentText, ProgressBar progressBar) {
        this.owner = adapter;
        this.url = url;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (imageUri.equals(this.url)) {
            // Truncated percent: 512 of 2048 bytes shows 25, and only the final report shows 100.
            // Using double arithmetic keeps current * 100 from overflowing int on large files.
            percentText.setText(String.valueOf((int) (((double) current * 100) / total)));

            if (current == total) {
                this.progressBar.setVisibility(View.GONE);
                this.percentText.setVisibility(View.GONE);
            }
        }
    }

}
