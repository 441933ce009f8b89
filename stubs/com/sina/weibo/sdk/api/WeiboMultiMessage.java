package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK message (com.sina.weibo.sdk.api.WeiboMultiMessage).
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
