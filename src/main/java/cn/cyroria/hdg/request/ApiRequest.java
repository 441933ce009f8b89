/*
 * Base class for requests sent with Volley method 1 (POST) to one fixed API endpoint. Each request
 * is identified by an integer command code that subclasses pass to the constructor. Callers may
 * set a body object or a ready JSON string before queuing. getBody turns the object into JSON once
 * and caches it in bodyJson, then passes it to GuitarUtil.Encrypt with the app version code,
 * command, token and current time. Subclasses only supply parseNetworkResponse, and results and
 * errors go to the listeners kept here.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.util.GuitarUtil;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class ApiRequest<T> extends Request<T> {

    /**
     * Every subclass reports this same content type, whatever Encrypt produces.
     */
    private static final String contentType = String.format(
            "text/*; charset=%s", "UTF-8");

    /**
     * body is serialized only while bodyJson is null, so a string given to setBodyJson takes
     * precedence over any body object.
     */
    protected Object body;
    protected String bodyJson;
    private int command;

    private int tag;
    private Response.Listener<T> listener;
    private Response.ErrorListener errorListener;

    /**
     * This constructor leaves listener null, so deliverResponse drops results until setListener is
     * called.
     */
    public ApiRequest(int command, Response.ErrorListener errorListener) {
        super(1, "http://data.service.example/api.ashx", errorListener);
        this.command = command;
    }

    public ApiRequest(int command, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(1, "http://data.service.example/api.ashx", errorListener);
        this.listener = listener;
        this.command = command;
    }

    public int getIntTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setListener(Response.Listener<T> listener) {
        this.listener = listener;
    }

    public void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            super.deliverError(error);
        }
    }

    @Override
    protected void deliverResponse(T result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public Object getBodyObject() {
        return body;
    }

    @Override
    public byte[] getBody() {
        // The JSON is cached, so changes to body after the first getBody call are ignored; a null
        // body becomes an empty string.
        if (bodyJson == null) {
            bodyJson = "";
            if (body != null) {
                bodyJson = JSON.toJSONString(body);
            }
        }

        // The timestamp is taken on each call, so a retried request encodes a new time.
        return GuitarUtil.Encrypt(IApplication.getVersionCode(), command,
                IApplication.getToken(), System.currentTimeMillis() + "", "ZY",
                bodyJson);
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }
}
