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

  private File cacheDir = new File(Environment.getExternalStorageDirectory() + "/PhotoApp/img_cache");
  private String userToken;
  private PhotoView photoView;
  private DisplayImageOptions displayOptions;

  /**
   * Shares straight from the image cache when the file is already on disk; otherwise it shows
   * progress and loads the image, handing the listener the cache file, which may be null.
   */
  void downloadAndShare(String paramString1, String paramString2)
  {
    if (!this.cacheDir.exists())
      this.cacheDir.mkdirs();
    File localFile = ImageLoader.getInstance().getDiskCache().get(paramString2);
    if ((localFile != null) && (localFile.exists()))
    {
      SquareShareActivity.start(this, 5, paramString1, localFile.getAbsolutePath(), paramString2);

      return;
    }
    showProgress();
    ImageLoader.getInstance().loadImage(paramString2, new ShareImageLoadingListener(this, localFile, paramString1, paramString2));
  }

  @Override
  public void beforeBackPressed()
  {
  }

  /**
   * Both listeners receive the request itself; the body carries the user token and this pose's
   * key.
   */
  public void deleteZonePose()
  {
    IntCodeRequest localIntCodeRequest = new IntCodeRequest(84);
    localIntCodeRequest.setTag(-1);

    localIntCodeRequest.setErrorListener(new PoseRequestErrorListener(this, localIntCodeRequest));
    localIntCodeRequest.setListener(new PoseRequestSuccessListener(this, localIntCodeRequest));

    HashMap localHashMap = new HashMap();
    localHashMap.put("uk", this.userToken);
    localHashMap.put("pk", this.pose.getPk());

    localIntCodeRequest.setBody(localHashMap);
    RequestManager.getInstance(this).addRequest(localIntCodeRequest);
  }

  @Override
  public void onBackPressed()
  {
    // beforeBackPressed runs before the default back handling; in this class it does nothing.
    beforeBackPressed();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_square_pose_detail);
    initBackButton(true);
    setTitle("TA的POSE");
    this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.black)
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    // The POSE_ITEM extra is required: without it pose is null and getPu below throws
    // NullPointerException.
    this.pose = ((ZonePoseItem)getIntent().getSerializableExtra("POSE_ITEM"));
    this.photoView = ((PhotoView)findViewById(R.id.pose_detail_photo));
    String str1 = this.pose.getPu();
    String str2 = ImageLoaderOptions.getThumbnailUrl(str1);
    if (!str1.equals(str2))
    {
      File localFile = ImageLoader.getInstance().getDiskCache().get(str2);
      if ((localFile != null) && (localFile.exists()))
      {
        Bitmap localBitmap = ImageLoader.getInstance().loadImageSync(str2);
        this.photoView.setImageBitmap(localBitmap);
      }
    }
    ProgressBar localProgressBar = (ProgressBar)findViewById(R.id.pose_detail_progress);
    TextView localTextView = (TextView)findViewById(R.id.pose_detail_progress_text);
    ImageLoader.getInstance().displayImage(str1, this.photoView, this.displayOptions, new PoseImageLoadingListener(this, str1, localProgressBar, localTextView), new PoseImageDownloadProgressListener(this, str1, localTextView, localProgressBar));
    findViewById(R.id.pose_detail_back).setOnClickListener(new PoseBackClickListener(this));
    // userToken must be read before the binds below, which pass it along with the pose key.
    this.userToken = UserInfoBean.getUserToken(this);
    ZoneOperatePraiseItem localZoneOperatePraiseItem1 = (ZoneOperatePraiseItem)findViewById(R.id.pose_detail_praise);
    ZoneOperatePraiseItem localZoneOperatePraiseItem2 = (ZoneOperatePraiseItem)findViewById(R.id.pose_detail_dislike);
    localZoneOperatePraiseItem1.setCountAndText(this.pose.getGc(), "赞");
    localZoneOperatePraiseItem2.setCountAndText(this.pose.getBc(), "踩");
    localZoneOperatePraiseItem1.bindZan(-1, this.pose.getPk(), this.userToken, 8);
    localZoneOperatePraiseItem2.bindCai(-1, this.pose.getPk(), this.userToken, 8);
    localZoneOperatePraiseItem2.setCallback(new PoseDetailCommentListener(this));
    localZoneOperatePraiseItem1.setCallback(new PoseDetailGiftListener(this));
    // Only the pose's owner, whose token equals the pose's uk, gets the share click and the "my"
    // title; for others a view is hidden.
    if (this.pose.getUk().equals(this.userToken))
    {
      setTitle("我的POSE");
      ((ZoneOperateItem)findViewById(R.id.pose_detail_delete)).setOnClickListener(new PoseDetailShareClickListener(this));
    }
    else
    {
      findViewById(R.id.pose_detail_delete_divider).setVisibility(View.GONE);
    }
    ZoneOperateItem localZoneOperateItem = (ZoneOperateItem)findViewById(R.id.pose_detail_operate);
    localZoneOperateItem.setOnClickListener(new PoseDetailRefreshClickListener(this));
    localZoneOperateItem.setCountAndText(this.pose.getSc(), "分享");
  }
}
