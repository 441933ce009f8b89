/*
 * Slide-in share sheet with six share targets handled by one click listener. start() passes a
 * share type, a related key, a local image path and an image URL; onCreate copies them into
 * package fields that the click listener reads. The Tencent and Weibo clients are shared fields on
 * the application class, created on first use. QQ results come back through onActivityResult to
 * qqShareListener, and back slides the sheet out before finishing.
 */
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

  public static void start(Context context, int shareType, String relKey, String imagePath, String imageUrl)
  {
    Intent intent = new Intent(context, SquareShareActivity.class);
    intent.putExtra("TYPE", shareType);
    intent.putExtra("SHARE_REL_KEY", relKey);
    intent.putExtra("SHARE_LOCAL_IMG", imagePath);
    intent.putExtra("SHARE_IMG_URL", imageUrl);

    context.startActivity(intent);
    // Only an Activity can override its transition; other contexts use the default.
    if ((context instanceof Activity))
      ((Activity)context).overridePendingTransition(-1, -1);
  }

  void shareToQQ(Bundle params)
  {
    // Created lazily and stored on the application class, so later QQ and Qzone shares reuse one
    // instance.
    if (IApplication.tencentApi == null)
      IApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    IApplication.tencentApi.shareToQQ(this, params, this.qqShareListener);
  }

  void shareBySms(String text, String link)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:"));
    // Text and link are concatenated with no separator.
    intent.putExtra("sms_body", text + link);
    intent.setType("vnd.android-dir/mms-sms");
    startActivity(intent);
  }

  /**
   * Encodes the bitmap as PNG in memory; PNG ignores the quality value of 100. With needRecycle
   * set, the caller must not use the bitmap afterward.
   */
  public static byte[] compressToPng(Bitmap bitmap, boolean needRecycle)
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    if (needRecycle)
      bitmap.recycle();
    // The bytes are copied before close, so a close failure still returns them.
    byte[] bytes = outputStream.toByteArray();
    try
    {
      outputStream.close();
      return bytes;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }return bytes;
  }

  final void shareToQzone(Bundle params)
  {
    if (IApplication.tencentApi == null)
      IApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    IApplication.tencentApi.shareToQzone(this, params, this.qqShareListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a RESULT_OK (-1) result for request code 10103 is forwarded to the QQ listener; super
    // is not called.
    if ((requestCode == 10103) && (resultCode == -1))
      Tencent.handleResultData(data, this.qqShareListener);
  }

  @Override
  public void onBackPressed()
  {
    // The guard stops a rapid second back press from starting another slide-out.
    if (ClickGuard.isFastDoubleClick())
      return;
    // Slides the sheet down by containerHeight over 225 ms. The finish runnable uses the same
    // delay, so the animation completes before finishing.
    ObjectAnimator animator = ObjectAnimator.ofFloat(this.shareContainer, "translationY", new float[] { 0.0F, this.containerHeight });

    animator.setDuration(225L);
    animator.start();
    this.shareContainer.postDelayed(new FinishRunnable(this), 225L);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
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
    // The Weibo client is created once, but registerApp runs on every onCreate.
    if (IApplication.weiboApi == null)
      IApplication.weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
    IApplication.weiboApi.registerApp();

    findViewById(R.id.square_share_back).setOnClickListener(new BackClickListener(this));
    this.shareContainer = findViewById(R.id.share_container);
    // The slide-in is triggered from a pre-draw listener, so it runs before the container is first
    // drawn.
    this.shareContainer.getViewTreeObserver().addOnPreDrawListener(new SlideInPreDrawListener(this));
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }
}
