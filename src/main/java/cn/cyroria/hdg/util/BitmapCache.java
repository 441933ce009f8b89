/*
 * In-memory bitmap store that Volley's image loader checks by URL before fetching and fills after
 * decoding.
 */
package cn.cyroria.hdg.util;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

class BitmapCache implements ImageCache {
	
	final RequestManager manager;
	
    private final android.support.v4.util.LruCache<String, Bitmap> cache;

    BitmapCache(RequestManager manager) {
    	this.manager = manager;
        // LruCache counts each entry as size one by default, so at most 20 bitmaps stay cached.
        cache = new android.support.v4.util.LruCache<String, Bitmap>(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
