/*
 * Handles a tap on a share-target button. It first queues a ShareRequest that records the share
 * under a fresh random key, and builds the share link from the app token and that key. It then
 * sends the content to QQ, Qzone, WeChat, Weibo or SMS, chosen by the tapped view's id and the
 * activity's shareType: type 4 shares the link and type 5 the local image file. Afterwards it
 * shows a toast, slides the share container away and finishes when the slide ends; the two
 * unsupported-app cases return early and leave the page open.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class ShareClickListener implements View.OnClickListener {
	final SquareShareActivity activity;

	ShareClickListener(final SquareShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		// Rapid repeated taps are dropped, so one tap gives one server record and one dispatch.
		if (!ClickGuard.isFastDoubleClick()) {
			// 提交分享信息
			String postKey = UUID.randomUUID().toString();
			ApiRequest<Boolean> request = new ShareRequest(this, 38, new ShareResponseListener(this), new ShareErrorListener(this));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uk", UserInfoBean.getUserToken(activity));
			params.put("pk", postKey);
			// Type 4 is sent as 4 and every other type as 8, so shareType 5 sends 8.
			params.put("t", activity.shareType == 4 ? 4 : 8);
			params.put("k", activity.relKey);

			activity.shareContent = "http://www.sample-site.example/Share/Index/" + IApplication.getToken() + "/" + postKey;

			request.setBody(params);
			// The request is only queued and nothing waits for it; ShareResponseListener just logs
			// the outcome. Sharing goes ahead either way, even when the WeChat or Weibo case later
			// returns early.
			RequestManager.getInstance(activity).addRequest(request);

			if (activity.shareContent == null) {
				activity.shareContent = "http://www.sample-home.example";
			}

			// 判断目标平台
			switch (v.getId()) {
			case R.id.share_to_qq: {
				Bundle shareParams = new Bundle();
				// shareType 5 sends req_type 5 with the local image path; any other type sends a
				// link share with a title, target link, summary and logo.
				if (activity.shareType == 5) {
					shareParams.putInt("req_type", 5);
					shareParams.putString("imageLocalUrl", activity.localImage);
				} else {
					shareParams.putInt("req_type", 1);
					shareParams.putString("title", "示例应用");
					shareParams.putString("targetUrl", activity.shareContent);
					shareParams.putString("summary", activity.shareContent + "");
					shareParams.putString("imageUrl", "http://img.sample-site.example/logo.png");
				}
				shareParams.putString("appName", activity.getResources().getString(R.string.app_name));
				activity.shareToQQ(shareParams);
				break;
			}
			case R.id.share_to_qzone: {
				Bundle shareParams = new Bundle();
				// An image share to Qzone goes through shareToQQ with cflag bit 1 set. getInt
				// returns 0 for the absent key, so cflag becomes 1.
				if (activity.shareType == 5) {
					shareParams.putInt("req_type", 5);
					shareParams.putString("imageLocalUrl", activity.localImage);
					shareParams.putString("appName", activity.getResources().getString(R.string.app_name));
					shareParams.putInt("cflag", shareParams.getInt("cflag") | 1);
					activity.shareToQQ(shareParams);
				} else {
					// A link share goes to shareToQzone, which takes its images as a string list.
					shareParams.putInt("req_type", 1);
					shareParams.putString("title", "示例应用");
					shareParams.putString("summary", activity.shareContent + "");
					shareParams.putString("targetUrl", activity.shareContent);
					ArrayList<String> array = new ArrayList<String>();
					array.add("http://img.sample-site.example/logo.png");
					shareParams.putStringArrayList("imageUrl", array);
					activity.shareToQzone(shareParams);
				}
				break;
			}
			// 微信朋友圈，微信朋友
			case R.id.share_to_wxfriends:
			case R.id.share_to_wxcircle: {
				// The WeChat API object is created once and stored on IApplication, so later taps
				// reuse it.
				if (IApplication.wxApi == null) {
					IApplication.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				}
				if (IApplication.wxApi.isWXAppSupportAPI()) {
					// Only types 4 and 5 send anything; any other type sends nothing but still
					// shows the toast and closes below.
					if (activity.shareType == 4) {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = activity.shareContent;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = "示例应用";
						msg.description = activity.shareContent + "";
						Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
						msg.thumbData = SquareShareActivity.compressToPng(bmp, true);

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "HDG" + UUID.randomUUID().toString();
						req.message = msg;
						// The tapped button picks the scene: the circle button posts to the
						// timeline, and the friends button to a chat session.
						req.scene = v.getId() == R.id.share_to_wxcircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
						IApplication.wxApi.sendReq(req);
					} else if (activity.shareType == 5) {
						WXImageObject imgObj = new WXImageObject(BitmapFactory.decodeFile(activity.localImage));
						WXMediaMessage msg = new WXMediaMessage(imgObj);

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "HDG" + UUID.randomUUID().toString();
						req.message = msg;
						req.scene = v.getId() == R.id.share_to_wxcircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
						IApplication.wxApi.sendReq(req);
					}
				} else {
					Toast.makeText(activity, "无法分享至微信", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			// sina
			case R.id.share_to_sina: {
				// Unlike wxApi, weiboApi is not created here, so it must already be set before
				// this tap.
				if (IApplication.weiboApi.isWeiboAppSupportAPI()) {
					if (activity.shareType == 4) {
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
						WebpageObject mediaObject = new WebpageObject();
						mediaObject.identify = Utility.generateGUID();
						mediaObject.title = "示例应用";
						mediaObject.description = activity.shareContent;
						// 设置缩略图
						Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
						mediaObject.setThumbImage(bmp);
						mediaObject.actionUrl = activity.shareContent;
						mediaObject.defaultText = "示例应用分享";
						weiboMessage.mediaObject = mediaObject;

						SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
						weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
						weiboRequest.multiMessage = weiboMessage;
						IApplication.weiboApi.sendRequest(activity, weiboRequest);
					} else if (activity.shareType == 5) {
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						ImageObject imageObject = new ImageObject();
						imageObject.setImageObject(BitmapFactory.decodeFile(activity.localImage));
						weiboMessage.imageObject = imageObject;

						SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
						weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
						weiboRequest.multiMessage = weiboMessage;
						IApplication.weiboApi.sendRequest(activity, weiboRequest);
					}
				} else {
					Toast.makeText(activity, "无法分享至新浪微博", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			// sms
			case R.id.share_to_sms: {
				// When the activity has an image URL, it is sent instead of the share link.
				if (activity.imageUrl != null) {
					activity.shareBySms("", activity.imageUrl);
				} else {
					activity.shareBySms("", activity.shareContent);
				}
				break;
			}
			}

			// Reached for every target except the two unsupported-app returns.
			Toast.makeText(activity, "正在分享", Toast.LENGTH_SHORT).show();

			// 关闭分享组件
			long duration = (long) (250 * 0.9);
			// Slides the container down by containerHeight, the height that SlideInPreDrawListener
			// measured.
			ObjectAnimator.ofFloat(activity.shareContainer, "translationY", 0, activity.containerHeight).setDuration(duration).start();
			// 延迟退出本页
			activity.shareContainer.postDelayed(new FinishActivityRunnable(this), duration);
		}
	}
}
