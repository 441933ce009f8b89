/*
 * Previews a local image given as POSE_PATH and uploads it on submit in a multi-file request. The
 * upload's response and error listeners come from uploadCallbacks. poseCallbacks pairs listeners
 * for a ZonePoseItem result, and poseRequest holds that request type; both are package-private for
 * use by other classes in the package.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.MultipleFileUploadRequest;
import cn.cyroria.hdg.request.UploadItem;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PoseUploadActivity extends BaseSwipeActivity {
    cn.cyroria.hdg.request.MultipleFileUploadRequest uploadRequest;
    cn.cyroria.hdg.request.ZonePoseItemRequest poseRequest;
    /**
     * Built once, with each listener holding this activity.
     */
    ListenerHolder<ZonePoseItem> poseCallbacks = new ListenerHolder<ZonePoseItem>(
            new PoseUploadResponseListener(this), new PoseUploadErrorListener(
            this));
    private String posePath;
    /**
     * The upload result maps Integer keys to lists of strings; both listeners hold this activity.
     */
    private ListenerHolder<Map<Integer, List<String>>> uploadCallbacks = new ListenerHolder<Map<Integer, List<String>>>(
            new PoseUploadTokenListener(this), new PoseUploadImageErrorListener(
            this));

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The guard runs after super.onClick, so the base class still sees rapid taps.
        if (ClickGuard.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.pose_upload_submit:
                // A non-null uploadRequest means an upload was already started. Nothing in this
                // class resets the field, so it alone never lets a second upload through.
                if (uploadRequest == null) {
                    showProgress();
                    List<cn.cyroria.hdg.request.UploadItem> map = new ArrayList<UploadItem>();
                    // A single item, keyed 1, wraps the preview's file path.
                    map.add(new UploadItem(1, this.posePath));

                    uploadRequest = new MultipleFileUploadRequest(map,
                            this.uploadCallbacks);
                    RequestManager.getInstance(this).addRequest(uploadRequest);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_pose_upload);
        // The black placeholder covers the loading, empty and failed states. RGB_565 stores 2
        // bytes per pixel instead of 4.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.black).showImageForEmptyUri(R.color.black).showImageOnFail(R.color.black)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Swipe-back is disabled on this preview screen.
        setSwipeBackEnable(false);
        initBackButton(true);
        setTitle("预览");
        this.posePath = getIntent().getStringExtra("POSE_PATH");
        ViewGroup container = (ViewGroup) findViewById(R.id.pose_upload_container);
        PhotoView photoView = new PhotoView(this);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(this.posePath),
                photoView, displayOptions);
        // The PhotoView is created in code and fills the container in both directions.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.pose_upload_submit).setOnClickListener(this);
    }

}
