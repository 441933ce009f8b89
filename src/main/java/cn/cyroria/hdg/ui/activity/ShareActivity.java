/*
 * Lets the user edit share text and send it through several channels. start packs type, content,
 * tips and a rel key into the intent; onCreate reads them back, fills the editor and points all
 * six channel buttons at one click listener. onCreate also registers the Weibo API and adds a
 * pre-draw listener on the bottom bar. The QQ and Qzone helpers share one lazily created Tencent
 * instance held in IApplication, and onActivityResult passes matching results to the same QQ
 * listener.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.ByteArrayOutputStream;

/**
 * 分享内容编辑、操作窗口。
 */
public class ShareActivity extends FragmentActivity {

	/**
	 * Private key, so callers can set the content only through start.
	 */
	private static final String CONTENT = "CONTENT";

	private View.OnClickListener clickListener = new ShareClickListener(this);
	/** QQ分享的回调 */
	com.tencent.tauth.IUiListener qqListener = new ShareAuthListener(this);

	public static final String TIPS = "TIPS";

	public static final String TYPE = "TYPE";
	public static final String SHARE_REL_KEY = "SHARE_REL_KEY";

	EditText contentEdit;
	View bottomBar;
	private TextView tipsView;

	/** 分享的类型，参考TYPE */
	int shareType;
	String shareRelKey;
	String shareTitle;

	boolean sharing = false;

	int counter;

	public static void start(Activity activity, int type, String content,
			String tips, String shareRelKey) {
		// tips and shareRelKey may be null; onCreate reads them back with getStringExtra, and a
		// missing TYPE falls back to 0.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(CONTENT, content);
		intent.putExtra(TIPS, tips);
		intent.putExtra(SHARE_REL_KEY, shareRelKey);

		activity.startActivity(intent);
		activity.overridePendingTransition(-1, -1);
	}

	/**
	 * tencentApi is created lazily and kept in IApplication. Whichever of shareToQQ and
	 * shareToQzone runs first creates it, and both reuse it after that.
	 */
	final void shareToQQ(Bundle params) {
		if (IApplication.tencentApi == null) {
			IApplication.tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_TENCENT_APP_ID",
					this);
		}
		IApplication.tencentApi.shareToQQ(this, params, qqListener);
	}

	void sendSms(String content, String url) {
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The body is content followed directly by url with no separator: "Hi " and "abc" give "Hi
		// abc"; a null content shows as "null".
		intent.putExtra("sms_body", new StringBuilder(String.valueOf(content)).append(url)
				.toString());
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	/***
	 * bitmap转为字节数组
	 */
	public static byte[] bitmapToBytes(Bitmap bm, boolean recycle) {
		// Encodes bm as PNG, which is lossless, so the quality of 100 has no effect. With recycle
		// true, the bitmap is recycled once it is encoded and must not be drawn afterwards. A
		// close error is only printed, and the bytes are still returned.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
		if (recycle) {
			bm.recycle();
		}
		byte[] imgs = stream.toByteArray();
		try {
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imgs;
	}

	/**
	 * Creates the Tencent instance in the same lazy way as shareToQQ, then sends a Qzone share
	 * whose outcome reaches qqListener.
	 */
	final void shareToQzone(Bundle params) {
		if (IApplication.tencentApi == null) {
			IApplication.tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_TENCENT_APP_ID",
					this);
		}
		IApplication.tencentApi.shareToQzone(this, params, qqListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10103 with RESULT_OK goes to the Tencent SDK, which reports through
		// qqListener; every other result is dropped here.
		if (requestCode == 10103
				&& resultCode == Activity.RESULT_OK) {
			com.tencent.tauth.Tencent.handleResultData(data, qqListener);
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses that follow too closely are dropped.
		if (!ClickGuard.isFastDoubleClick()) {
			super.onBackPressed();
			// Applied after super.onBackPressed so the closing activity uses the fade-out.
			overridePendingTransition(-1, android.R.anim.fade_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		contentEdit = (EditText) findViewById(R.id.shareContent);
		// setFlags replaces the paint's flags with the underline flag alone.
		contentEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		bottomBar = findViewById(R.id.bottomBar);
		findViewById(R.id.shareClose).setOnClickListener(
				new ShareCloseListener(this));
		tipsView = (TextView) findViewById(R.id.notice);
		tipsView.setText(getIntent().getStringExtra(TIPS));
		contentEdit.setText(getIntent().getStringExtra(CONTENT));
		// Puts the cursor at the end of the preset text.
		contentEdit.setSelection(contentEdit.getText().length());
		shareType = getIntent().getIntExtra(TYPE, 0);
		shareRelKey = getIntent().getStringExtra(SHARE_REL_KEY);
		findViewById(R.id.share_ok).setOnClickListener(clickListener);
		findViewById(R.id.share_friend).setOnClickListener(clickListener);
		findViewById(R.id.share_weibo).setOnClickListener(clickListener);
		findViewById(R.id.share_qq).setOnClickListener(clickListener);
		findViewById(R.id.share_qzone).setOnClickListener(clickListener);
		findViewById(R.id.share_message).setOnClickListener(clickListener);
		// Created once per process and kept in IApplication; registerApp still runs on every
		// onCreate.
		if (IApplication.weiboApi == null)
			IApplication.weiboApi = WeiboShareSDK.createWeiboAPI(this,
					"YOUR_WEIBO_APP_KEY");
		IApplication.weiboApi.registerApp();

		// A pre-draw listener runs after layout, when the bottom bar's size is known.
		bottomBar.getViewTreeObserver().addOnPreDrawListener(
				new ShareSlideInListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
