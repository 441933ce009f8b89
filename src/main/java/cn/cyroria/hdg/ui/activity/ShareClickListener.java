/*
 * Handles clicks on the share screen's target buttons. After a fast double-click guard it chooses
 * the link. When shareType is nonzero it posts a ShareRequest with a fresh random key and builds a
 * per-share link from the app token and that key; otherwise it uses a fixed site link. Each target
 * then gets the edit text as title and text, plus the link: a WeChat chat or timeline through
 * IApplication.wxApi, Weibo through IApplication.weiboApi, QQ and Qzone through ShareActivity, or
 * an SMS. Afterwards a toast is shown and the screen closes. If WeChat or Weibo is unavailable,
 * the method returns early and the screen stays open.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.request.ShareRequest;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class ShareClickListener implements View.OnClickListener {

	final ShareActivity activity;

	ShareClickListener(ShareActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// When isFastDoubleClick() returns true, the whole click is ignored, so a quick second tap
		// sends no second ShareRequest and opens no target twice.
		if (!ClickGuard.isFastDoubleClick()) {
			String message = activity.contentEdit.getText().toString();
			// 分享非客户端分享协议的内容则需要调用后台服务获取指定的分享协议地址再进行分享
			if (activity.shareType != 0) {
				// The same random key goes into the request as "k" and into the link, so each link
				// matches the request sent with it.
				String shareKey = UUID.randomUUID().toString();
				// The request is queued with no listener of its own, and the share goes on at once
				// without waiting for its reply.
				ShareRequest request = new ShareRequest();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("u", UserInfoBean.getUserToken(activity));
				params.put("k", shareKey);
				params.put("m", message);
				params.put("t", activity.shareType);
				params.put("pk", activity.shareRelKey);
				// 格式化分享url
				activity.shareTitle = "http://www.guitar-app.example/Share/Index/" + IApplication.getToken() + "/" + shareKey;
				request.setBody(params);
				RequestManager.getInstance(activity).addRequest(request);
			} else {
				activity.shareTitle = "http://www.guitar-app.example";
			}
			if (activity.shareTitle == null) {
				activity.shareTitle = "http://www.guitar-app-mirror.example";
			}
			Toast toast = null;
			switch (v.getId()) {
			case R.id.share_ok: {
				// wxApi is created on first use and kept in the static IApplication field, so
				// later clicks reuse it.
				if (IApplication.wxApi == null) {
					IApplication.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				}
				// If WeChat does not support the API, a toast is shown and onClick returns before
				// the closing toast and finish, so the screen stays open.
				if (IApplication.wxApi.isWXAppSupportAPI()) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = activity.shareTitle;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = message;
					msg.description = message + activity.shareTitle;
					Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
					msg.thumbData = ShareActivity.bitmapToBytes(thumb, true);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// transaction用于唯一标识一个请求
					req.transaction = "HDG" + UUID.randomUUID().toString();
					req.message = msg;
					// In this branch the id is share_ok, so the scene is WXSceneSession, a chat.
					req.scene = v.getId() == R.id.share_ok ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
					// 调用api接口发送数据到微信
					IApplication.wxApi.sendReq(req);
				} else {
					Toast.makeText(activity, "无法分享至微信", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			case R.id.share_friend: {
				if (IApplication.wxApi == null) {
					IApplication.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				}
				if (IApplication.wxApi.isWXAppSupportAPI()) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = activity.shareTitle;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = message;
					msg.description = message + activity.shareTitle;
					Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
					msg.thumbData = ShareActivity.bitmapToBytes(thumb, true);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// transaction用于唯一标识一个请求
					req.transaction = "HDG" + UUID.randomUUID().toString();
					req.message = msg;
					// Here the id is share_friend, so the ternary yields WXSceneTimeline.
					req.scene = v.getId() == R.id.share_ok ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
					// 调用api接口发送数据到微信
					IApplication.wxApi.sendReq(req);
				} else {
					Toast.makeText(activity, "无法分享至微信", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			case R.id.share_weibo:
				// Requires IApplication.weiboApi to be set before this click; it is not created
				// here.
				if (IApplication.weiboApi.isWeiboAppSupportAPI()) {
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
					WebpageObject mediaObject = new WebpageObject();
					mediaObject.identify = Utility.generateGUID();
					mediaObject.title = message;
					mediaObject.description = message + activity.shareTitle;
					mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
					mediaObject.actionUrl = activity.shareTitle;
					mediaObject.defaultText = "示例吉他分享";
					weiboMessage.mediaObject = mediaObject;

					TextObject textObject = new TextObject();
					textObject.text = message;
					weiboMessage.textObject = textObject;

					// 发送请求消息到微博
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds serves as the Weibo transaction id.
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					IApplication.weiboApi.sendRequest(activity, request);
				} else {
					Toast.makeText(activity, "无法分享至新浪微博", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case R.id.share_qq:
				final Bundle qqParams = new Bundle();
				qqParams.putString("title", message);// 标题
				qqParams.putString("targetUrl", activity.shareTitle); // 这条分享消息被好友点击后的跳转URL。
				qqParams.putString("summary", String.format("%s%s", message, activity.shareTitle));// 摘要
				qqParams.putString("imageUrl", "http://img.guitar-app.example/logo.png"); // 分享图片的URL
				qqParams.putString("appName", activity.getResources().getString(R.string.app_name));
				qqParams.putInt("req_type", 1);
				activity.shareToQQ(qqParams);
				break;
			case R.id.share_qzone:
				final Bundle qzoneParams = new Bundle();
				qzoneParams.putInt("req_type", 1);
				qzoneParams.putString("title", message);// 标题
				qzoneParams.putString("summary", String.format("%s%s", message, activity.shareTitle));// 摘要
				qzoneParams.putString("targetUrl", activity.shareTitle); // 这条分享消息被好友点击后的跳转URL。
				// Qzone takes the image URL as a one-item list under "imageUrl", where QQ takes a
				// single string.
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add("http://img.guitar-app.example/logo.png");
				qzoneParams.putStringArrayList("imageUrl", imageUrls);// 分享图片的URL
				activity.shareToQzone(qzoneParams);
				break;
			case R.id.share_message:
				activity.sendSms(message, activity.shareTitle);
				break;
			}
			// Every case that did not return reaches this point, and so does an id that matches no
			// case, so those clicks still show the toast and close the screen.
			toast = Toast.makeText(activity, "正在分享", Toast.LENGTH_SHORT);
			toast.show();
			activity.finish();
			activity.overridePendingTransition(-1, android.R.anim.fade_out);
		}

	}

}
