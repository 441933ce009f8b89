package cn.cyroria.hdg.request;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.util.GuitarUtil;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.o;
import com.android.volley.p;

import java.util.Map;

public abstract class ApiRequest<T> extends Request<T> {

    private static final String contentType = String.format(
            "text/*; charset=%s", "UTF-8");

    protected Object body;
    protected String bodyJson;
    private int command;

    private int tag;
    private p<T> listener;

    public ApiRequest(int command, o errorListener) {
        super(1, "http://data.service.example/api.ashx", errorListener);
        this.command = command;
    }

    public ApiRequest(int command, p<T> listener, o errorListener) {
        super(1, "http://data.service.example/api.ashx", errorListener);
        this.listener = listener;
        this.command = command;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setListener(p<T> listener) {
        this.listener = listener;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    @Override
    public Map<String, String> b() {
        return super.b();
    }

    @Override
    protected void b(T result) {
        if (listener != null) {
            listener.a(result);
        }
    }

    public Object getBody() {
        return body;
    }

    @Override
    public byte[] d() {
        if (bodyJson == null) {
            bodyJson = "";
            if (body != null) {
                bodyJson = JSON.toJSONString(body);
            }
        }

        return GuitarUtil.Encrypt(IApplication.getVersionCode(), command,
                IApplication.getToken(), System.currentTimeMillis() + "", "ZY",
                bodyJson);
    }

    @Override
    public String e() {
        return contentType;
    }
}
