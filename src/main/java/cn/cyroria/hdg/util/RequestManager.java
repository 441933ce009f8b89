/*
 * Process-wide holder of one Volley request queue and an image loader backed by BitmapCache. The
 * first getInstance call fixes the context, and later calls return the same instance whatever
 * context they pass.
 */
package cn.cyroria.hdg.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    static RequestManager instance;
    
    /** 上下文 */
	private static Context appContext;
    
    private RequestQueue requestQueue;
    
    private ImageLoader imageLoader;

    private RequestManager(Context context) {
    	appContext = context;
        // The queue must exist before the image loader, which is built on top of it.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));
    }

    /**
     * Gets RequestManager
     * 
     * @param context
     * @return
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }
    
    /**
     * RequestQueue
     * 
     * @return
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addRequest(Request<T> request) {
    	// 设置tag为请求类名加时间戳
    	String tag = request.getClass().getSimpleName()+"_"+System.currentTimeMillis();
    	request.setTag(tag);
        getRequestQueue().add(request);
    }
}
