/*
 * Waits for the share image to load before opening SquareShareActivity from PoseDetailActivity. On
 * completion it opens sharing only when the file exists and the progress dialog is still up, then
 * posts ShareFinishTask either way. On failure it only posts that task, and start and cancel do
 * nothing.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ShareImageLoadingListener implements ImageLoadingListener {

    final PoseDetailActivity activity;
    private final File file;
    private final String title;
    private final String description;

    ShareImageLoadingListener(PoseDetailActivity activity, File file, String title, String description) {
        this.activity = activity;
        this.file = file;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.runOnUiThread(new ShareFinishTask(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The shared image is taken from the file on disk, not from loadedImage, so a null or
        // missing file skips sharing.
        if (this.file != null && this.file.exists()) {
            // If the progress dialog was already dismissed, no share screen opens, but the task
            // below still runs.
            if (!this.activity.progressDialog.isDismissed()) {
                SquareShareActivity.start(this.activity, 5, this.title, this.file.getAbsolutePath(), this.description);
            }
        }
        this.activity.runOnUiThread(new ShareFinishTask(this));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
