package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK image object (com.sina.weibo.sdk.api.ImageObject): keeps the image as
 * PNG bytes.
 */
public class ImageObject extends BaseMediaObject {
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		imageData = toBytes(bitmap);
	}
}
