/*
 * Shows one pose from a ZonePoseItem passed in the intent, with like and dislike counts, a share
 * entry and, for the owner, a delete control. onCreate first shows the thumbnail if it is already
 * in the disk cache, then loads the full image while progress listeners update a bar and a
 * percentage text. deleteZonePose sends the user token and pose key. downloadAndShare opens the
 * share screen with a local file, downloading the image first when the disk cache lacks it.
 * userToken is set in onCreate, so both request paths depend on onCreate having run.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;
import cn.cyroria.hdg.ui.activity.square.view.ZoneOperateItem;
import cn.cyroria.hdg.ui.activity.square.view.ZoneOperatePraiseItem;
import cn.cyroria.hdg.util.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class PoseDetailActivity extends BaseSwipeActivity
{
  ZonePoseItem pose;

  /**
   * Directory on external storage, created on demand in downloadAndShare.
   */
  private File cacheDir = new File(Environment.getExternalStorageDirectory() + "/PhotoApp/img_cache");
  private String userToken;
  private PhotoView photoView;
  private DisplayImageOptions displayOptions;

  void downloadAndShare(String poseKey, String imageUrl)
  {
    if (!this.cacheDir.exists())
      this.cacheDir.mkdirs();
    // Looks the URL up in the image loader's disk cache; an existing file skips the download.
    File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
    if ((cacheFile != null) && (cacheFile.exists()))
    {
      // Passes share type 5, the pose key, the cached file's absolute path and the remote URL.
      SquareShareActivity.start(this, 5, poseKey, cacheFile.getAbsolutePath(), imageUrl);

      return;
    }
    // On a miss, progress is shown before the async load. The loading listener receives the cache
    // lookup result, which may be null, along with the key and URL.
    showProgress();
    ImageLoader.getInstance().loadImage(imageUrl, new ShareImageLoadingListener(this, cacheFile, poseKey, imageUrl));
  }

  @Override
  public void beforeBackPressed()
  {
  }

  public void deleteZonePose()
  {
    IntCodeRequest request = new IntCodeRequest(84);
    request.setTag(-1);

    // Both listeners receive the request itself as well as this activity.
    request.setErrorListener(new PoseRequestErrorListener(this, request));
    request.setListener(new PoseRequestSuccessListener(this, request));

    // The body carries the token under "uk" and the pose key under "pk".
    HashMap body = new HashMap();
    body.put("uk", this.userToken);
    body.put("pk", this.pose.getPk());

    request.setBody(body);
    RequestManager.getInstance(this).addRequest(request);
  }

  @Override
  public void onBackPressed()
  {
    beforeBackPressed();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_square_pose_detail);
    initBackButton(true);
    setTitle("TA的POSE");
    this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.black)
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    // Requires a ZonePoseItem under POSE_ITEM; without it, the getPu call below throws.
    this.pose = ((ZonePoseItem)getIntent().getSerializableExtra("POSE_ITEM"));
    this.photoView = ((PhotoView)findViewById(R.id.pose_detail_photo));
    String imageUrl = this.pose.getPu();
    String thumbnailUrl = ImageLoaderOptions.getThumbnailUrl(imageUrl);
    // A thumbnail is loaded synchronously only when its URL differs from the full URL and its file
    // is already on disk. This gives the view a quick placeholder from local storage.
    if (!imageUrl.equals(thumbnailUrl))
    {
      File cacheFile = ImageLoader.getInstance().getDiskCache().get(thumbnailUrl);
      if ((cacheFile != null) && (cacheFile.exists()))
      {
        Bitmap thumbnail = ImageLoader.getInstance().loadImageSync(thumbnailUrl);
        this.photoView.setImageBitmap(thumbnail);
      }
    }
    ProgressBar progressBar = (ProgressBar)findViewById(R.id.pose_detail_progress);
    TextView percentText = (TextView)findViewById(R.id.pose_detail_progress_text);
    // The full image loads asynchronously; both listeners get the same progress bar and percentage
    // text to update.
    ImageLoader.getInstance().displayImage(imageUrl, this.photoView, this.displayOptions, new PoseImageLoadingListener(this, imageUrl, progressBar, percentText), new PoseImageDownloadProgressListener(this, imageUrl, percentText, progressBar));
    findViewById(R.id.pose_detail_back).setOnClickListener(new PoseBackClickListener(this));
    // Read before the bindings below pass the token on.
    this.userToken = UserInfoBean.getUserToken(this);
    ZoneOperatePraiseItem praiseItem = (ZoneOperatePraiseItem)findViewById(R.id.pose_detail_praise);
    ZoneOperatePraiseItem dislikeItem = (ZoneOperatePraiseItem)findViewById(R.id.pose_detail_dislike);
    praiseItem.setCountAndText(this.pose.getGc(), "赞");
    dislikeItem.setCountAndText(this.pose.getBc(), "踩");
    praiseItem.bindZan(-1, this.pose.getPk(), this.userToken, 8);
    dislikeItem.bindCai(-1, this.pose.getPk(), this.userToken, 8);
    dislikeItem.setCallback(new PoseDetailCommentListener(this));
    praiseItem.setCallback(new PoseDetailGiftListener(this));
    // The pose counts as the user's own when its uk equals the current token. In that case the
    // title changes and the delete control is wired; otherwise only the delete divider is hidden.
    if (this.pose.getUk().equals(this.userToken))
    {
      setTitle("我的POSE");
      findViewById(R.id.pose_detail_delete).setOnClickListener(new PoseDetailShareClickListener(this));
    }
    else
    {
      findViewById(R.id.pose_detail_delete_divider).setVisibility(View.GONE);
    }
    ZoneOperateItem shareItem = (ZoneOperateItem)findViewById(R.id.pose_detail_operate);
    shareItem.setOnClickListener(new PoseDetailRefreshClickListener(this));
    // The share item shows the pose's share count.
    shareItem.setCountAndText(this.pose.getSc(), "分享");
  }
}
