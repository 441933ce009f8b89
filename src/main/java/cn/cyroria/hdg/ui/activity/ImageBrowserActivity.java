/*
 * Lets the user pick local images from the device media store, grouped by folder, and returns the
 * chosen paths to the caller under "IMAGE_PATHS". loadImages queries every image, newest first,
 * and publishes two static fields: a flat list and a map from bucket id to images, where key 0
 * holds every image. onCreate fills the grid from that map when a previous load left it set, and
 * updateFolderList turns the map into the folder panel rows and sizes the panel. toggleFolderPanel
 * slides the panel in and out while rotating the arrow. getCameraPhotoPath and onActivityResult
 * share pendingPhotoPath, so a photo taken with the camera is added at the top of the grid.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageBrowserActivity extends BaseSwipeActivity {

    /**
     * Static, so the results of the last load outlive this activity instance and are reused when
     * the screen opens again.
     */
    private static List<ImageItem> allImages;
    /**
     * Bucket id to images. Key 0 is the same list object as allImages, so it holds every image,
     * and the folder list puts it first.
     */
    static Map<Integer, List<ImageItem>> imagesByBucket;
    private ListView imageGridView;
    ImageGridAdapter imageAdapter;
    private String pendingPhotoPath;
    DisplayImageOptions displayOptions;
    private ListView folderListView;
    ImageBrowserAdapter folderAdapter;
    View folderPanel;
    /**
     * 0 selects the all-images group in imagesByBucket, and a photo taken with the camera is
     * tagged with this id.
     */
    int currentBucketId = 0;
    private View arrowView;
    /**
     * Stays -1 until updateFolderList has measured a row, and toggleFolderPanel uses it as the
     * slide distance.
     */
    int folderPanelHeight = -1;
    /**
     * Read from the "MAX_COUNT" extra, defaulting to 6. A value of 1 means single-pick mode, which
     * returns as soon as a photo is taken.
     */
    int maxCount;
    private RotateAnimation showArrowAnimation;
    private RotateAnimation hideArrowAnimation;

    /**
     * 加载本地磁盘图片数据
     */
    void loadImages(int maxCount) {
        // Every image row in query order, which is newest modified first. The same list object
        // becomes group 0 below.
        List<ImageItem> images = new ArrayList ();

        // 集合，将所有图片集合文件夹化后存放
        Map<Integer, List<ImageItem>> imageGroups = new HashMap();
        imageGroups.put(0, images);

        String[] projection = new String[] {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED
        };

        Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC ");
        if (mCursor != null && mCursor.getCount() > 0) {
            // The cursor is stepped back before the first row, so the first moveToNext lands on
            // row 0 and the loop visits every row.
            mCursor.moveToPrevious();
            while (mCursor.moveToNext()) {
                ImageItem item = new ImageItem(this);
                item.path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // mediaId holds the bucket (folder) id, and it is the key the grouping loop below
                // uses.
                item.mediaId = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                item.dateAdded = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                item.displayName = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                images.add(item);
            }
        }
        // Closed whenever the query returned a cursor, including an empty one.
        if (mCursor != null) {
            mCursor.close();
        }

        // 采用并列循环，只需要一次遍历所有图片，记录所在的文件夹即可
        for (ImageItem item : images) {
            // The first image seen for a bucket creates its list. Because the images arrive newest
            // first, each bucket's first element is its most recent image.
            if (!imageGroups.containsKey(item.mediaId)) {
                imageGroups.put(item.mediaId, new ArrayList<ImageItem>());
            }
            // Skips an item that is already in the bucket's list by equals, so a repeated entry is
            // not added twice.
            if (!imageGroups.get(item.mediaId).contains(item)) {
                imageGroups.get(item.mediaId).add(item);
            }
        }

        // Both fields are replaced at the end rather than filled in place, so readers see either
        // the old map or the complete new one.
        allImages = images;
        imagesByBucket = imageGroups;
    }

    /**
     * Hides the panel when it is visible and shows it otherwise. Both directions slide
     * folderListView over 300 ms and swap the arrow rotation.
     */
    final void toggleFolderPanel() {
        // 使用属性动画处理
        int vi = folderPanel.getVisibility();
        if (vi == View.VISIBLE) {
            // Hiding slides the list up by its own height. The update listener is attached only in
            // this direction; on show, the panel is made visible before the slide starts.
            ObjectAnimator oa = ObjectAnimator.ofFloat(folderListView, "translationY", 0, -folderPanelHeight);
            oa.setDuration(300);
            oa.addUpdateListener(new BrowserToolbarAnimListener(this));
            // Any running arrow rotation is cleared first, so a quick toggle restarts from the new
            // animation instead of stacking.
            arrowView.clearAnimation();
            arrowView.startAnimation(hideArrowAnimation);
            oa.start();
        } else {
            arrowView.clearAnimation();
            arrowView.startAnimation(showArrowAnimation);
            folderPanel.setVisibility(View.VISIBLE);
            ObjectAnimator oa = ObjectAnimator.ofFloat(folderListView, "translationY", -folderPanelHeight, 0);
            oa.setDuration(300);
            oa.start();
        }
    }

    /**
     * Returns a path for a camera photo in DCIM/Camera named from the current time as
     * yyyyMMdd_HHmmss_SSS.jpg, creating the folder if it is missing.
     */
    final String getCameraPhotoPath() {
        File cDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraFolder = new File(cDir.getPath() + "/Camera");
        if (!cameraFolder.exists()) {
            cameraFolder.mkdirs();
        }
        // Memoised, so the path built when the camera is launched is the same one read back in
        // onActivityResult. It is cleared only after a successful result for request 100.
        if (pendingPhotoPath == null) {
            File f = new File(cameraFolder.getAbsoluteFile() + "/"
                    + DateFormatUtil.formatDate(System.currentTimeMillis(),
                            "yyyyMMdd_HHmmss_SSS") + ".jpg");
            pendingPhotoPath = f.getAbsolutePath();
        }
        return pendingPhotoPath;
    }

    /**
     * 预览页显示文件夹目录
     */
    public void updateFolderList() {
        // Nothing has been loaded yet. Once loadImages has run, the map always has key 0, so
        // groupList below is never empty and getView(0) has a row.
        if (imagesByBucket == null) {
            return;
        }

        List<ImageGroupItem> groupList = new ArrayList();
        for (Map.Entry<Integer, List<ImageItem>> entry : imagesByBucket.entrySet()) {
            List<ImageItem> images = entry.getValue();

            ImageGroupItem imageGroup = new ImageGroupItem(this);
            imageGroup.count = images.size();
            imageGroup.groupKey = entry.getKey();
            // A folder's title and cover come from its first image, which is its newest.
            if (images.size() > 0) {
                imageGroup.title = images.get(0).displayName;
                imageGroup.path = images.get(0).path;
            }
            // 全部图片列表固定在第一列
            if (entry.getKey() == 0) {
                imageGroup.title = "全部图片";
                groupList.add(0, imageGroup);
            } else {
                groupList.add(imageGroup);
            }
        }
        folderAdapter.setItems(groupList);

        //为确保文件夹列表完全显示，可以重新设置高度
        View itemView = folderAdapter.getView(0, null, folderListView);
        // measure(0, 0) passes UNSPECIFIED specs, giving the row's natural height.
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight();
        int viewHeight = itemHeight * groupList.size();
        // 计算高度不要超过容器的2.5/4，要不然显示效果很差
        folderPanelHeight = (int) (ScreenUtil.getScreenWidth(this) * 2.5 / 4);
        folderPanelHeight = Math.min(viewHeight, folderPanelHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) folderListView.getLayoutParams();
        lp.height = folderPanelHeight;
        folderListView.requestLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 with RESULT_OK is the only result handled here, and only once the grid
        // adapter exists.
        if (RESULT_OK == resultCode && requestCode == 100
                && null != imageAdapter) {
            try {
                // 把拍摄的照片加入列表
                ImageItem item = new ImageItem(this);
                item.path = getCameraPhotoPath();
                item.mediaId = currentBucketId;
                item.dateAdded = System.currentTimeMillis();
                if (imageAdapter != null) {
                    // Inserted at position 0. The true flag is passed to addImage, and in
                    // single-pick mode the selected paths are returned right after.
                    imageAdapter.addImage(0, item, true);
                }

                //单选图片的逻辑
                if (maxCount == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("IMAGE_PATHS", (Serializable) imageAdapter.getSelectedPaths());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset even if adding the item threw, so the next camera launch gets a fresh
            // timestamped file name.
            pendingPhotoPath = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that ClickGuard rejects are dropped, so a double tap cannot toggle the panel twice
        // or finish twice.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // The folder button and the dimmed panel background both toggle the panel, so tapping
            // outside the list closes it.
            case R.id.browser_folder_button:
                toggleFolderPanel();
                break;
            case R.id.browser_select_finished_button:
                Intent intent = new Intent();
                // The current selection is returned under "IMAGE_PATHS" as a Serializable list.
                intent.putExtra("IMAGE_PATHS", (Serializable) imageAdapter.getSelectedPaths());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.browser_folder_panel:
                toggleFolderPanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_browser);

        // Every image shows the same placeholder while loading, for an empty URI and on failure.
        // Views are reset before loading so recycled cells don't show stale bitmaps, and RGB_565
        // halves the memory of each bitmap compared with ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.use_picture_pickter_default)
                .showImageForEmptyUri(R.drawable.use_picture_pickter_default)
                .showImageOnFail(R.drawable.use_picture_pickter_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        initBackButton(true);
        imageGridView = (ListView) findViewById(R.id.guitar_listView);
        // Loading continues while scrolling (false) but pauses during a fling (true).
        imageGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        arrowView = findViewById(R.id.browser_arrow_imageview);
        maxCount = getIntent().getIntExtra("MAX_COUNT", 6);

        imageAdapter = new ImageGridAdapter(this, this, imageGridView);

        // 设置已选中的图片
        imageAdapter.setSelectedPaths(getIntent().getExtras()
                .getStringArrayList("IMAGE_PATHS"));
        imageAdapter.setNumColumns(3);
        // Fills the grid at once from the previous load when one exists.
        if (imagesByBucket != null) {
            imageAdapter.setImages(imagesByBucket.get(currentBucketId));
        }

        imageGridView.setAdapter(imageAdapter);

        findViewById(R.id.browser_select_finished_button)
                .setOnClickListener(this);
        folderPanel = findViewById(R.id.browser_folder_panel);
        // 点击遮罩层切换文件夹列表
        folderPanel.setOnClickListener(this);
        folderListView = (ListView) findViewById(R.id.browser_folder_list_view);
        folderAdapter = new ImageBrowserAdapter(this, this);
        folderListView.setAdapter(folderAdapter);
        findViewById(R.id.browser_folder_button).setOnClickListener(this);
        updateFolderList();


        folderListView.setOnItemClickListener(new ImageBrowserItemClickListener(this));
        setTitle("全部图片");

        // The show animation turns the arrow from 0 to -180 degrees around its centre in 250 ms,
        // and the hide animation turns it back in 200 ms. setFillAfter keeps the final angle after
        // each ends.
        showArrowAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnimation.setInterpolator(new LinearInterpolator());
        showArrowAnimation.setDuration(250);
        showArrowAnimation.setFillAfter(true);
        hideArrowAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideArrowAnimation.setInterpolator(new LinearInterpolator());
        hideArrowAnimation.setDuration(200);
        hideArrowAnimation.setFillAfter(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ImageLoadThread is started on every resume, so returning to the screen starts
        // another load.
        new ImageLoadThread(this).start();
    }
}
