package cn.cyroria.hdg.ui.activity.square;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public class SquareShareActivity extends FragmentActivity
{
  String shareContent;
  String localImage;
  int containerHeight;
  String relKey;
  View shareContainer;
  int shareType;
  String imageUrl;
  private View.OnClickListener shareClickListener = new ShareClickListener(this);

  IUiListener qqShareListener = new QQShareListener(this);

  /**
   * The four arguments become extras: type, related key, local image path and image URL.
   */
  public static void start(Context paramContext, int paramInt, String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = new Intent(paramContext, SquareShareActivity.class);
    localIntent.putExtra("TYPE", paramInt);
    localIntent.putExtra("SHARE_REL_KEY", paramString1);
    localIntent.putExtra("SHARE_LOCAL_IMG", paramString2);
    localIntent.putExtra("SHARE_IMG_URL", paramString3);

    paramContext.startActivity(localIntent);
    if ((paramContext instanceof Activity))
      ((Activity)paramContext).overridePendingTransition(-1, -1);
  }

  void shareToQQ(Bundle paramBundle)
  {
    // One Tencent instance is created lazily and shared through IApplication by both the QQ and
    // Qzone paths.
    if (IApplication.tencentApi == null)
      IApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    IApplication.tencentApi.shareToQQ(this, paramBundle, this.qqShareListener);
  }

  void shareBySms(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:"));
    localIntent.putExtra("sms_body", paramString1 + paramString2);
    localIntent.setType("vnd.android-dir/mms-sms");
    startActivity(localIntent);
  }

  /**
   * When the flag is true the bitmap is recycled after compressing and must not be used by the
   * caller again.
   */
  public static byte[] compressToPng(Bitmap paramBitmap, boolean paramBoolean)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect on the output.
    paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
    if (paramBoolean)
      paramBitmap.recycle();
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    // A failure in close is only logged; the bytes already taken are returned either way.
    try
    {
      localByteArrayOutputStream.close();
      return arrayOfByte;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }return arrayOfByte;
  }

  final void shareToQzone(Bundle paramBundle)
  {
    if (IApplication.tencentApi == null)
      IApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    IApplication.tencentApi.shareToQzone(this, paramBundle, this.qqShareListener);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only results for request code 10103 with RESULT_OK (-1) are passed to Tencent.
    if ((paramInt1 == 10103) && (paramInt2 == -1))
      Tencent.handleResultData(paramIntent, this.qqShareListener);
  }

  @Override
  public void onBackPressed()
  {
    // A fast repeated back press is ignored, so the slide-out cannot start twice.
    if (ClickGuard.isFastDoubleClick())
      return;
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.shareContainer, "translationY", new float[] { 0.0F, this.containerHeight });

    localObjectAnimator.setDuration(225L);
    localObjectAnimator.start();
    // The runnable is posted with the same 225 ms as the slide, so it runs when the animation
    // ends.
    this.shareContainer.postDelayed(new FinishRunnable(this), 225L);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_square_share);
    this.shareType = getIntent().getIntExtra("TYPE", 0);
    this.relKey = getIntent().getStringExtra("SHARE_REL_KEY");
    this.localImage = getIntent().getStringExtra("SHARE_LOCAL_IMG");
    this.imageUrl = getIntent().getStringExtra("SHARE_IMG_URL");
    findViewById(R.id.share_to_wxfriends).setOnClickListener(this.shareClickListener);
    findViewById(R.id.share_to_wxcircle).setOnClickListener(this.shareClickListener);
    findViewById(R.id.share_to_sina).setOnClickListener(this.shareClickListener);
    findViewById(R.id.share_to_qq).setOnClickListener(this.shareClickListener);
    findViewById(R.id.share_to_qzone).setOnClickListener(this.shareClickListener);
    findViewById(R.id.share_to_sms).setOnClickListener(this.shareClickListener);
    // The Weibo API object is created once and shared, but registerApp runs on every onCreate.
    if (IApplication.weiboApi == null)
      IApplication.weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
    IApplication.weiboApi.registerApp();

    findViewById(R.id.square_share_back).setOnClickListener(new BackClickListener(this));
    this.shareContainer = findViewById(R.id.share_container);
    this.shareContainer.getViewTreeObserver().addOnPreDrawListener(new SlideInPreDrawListener(this));
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }
}
