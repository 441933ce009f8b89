/*
 * Pairs a success listener with an error listener, so each request constructor can take both from
 * one argument.
 */
package cn.cyroria.hdg.request;

import com.android.volley.Response;

public class ListenerHolder<T> {

    private Response.Listener<T> listener;

    private Response.ErrorListener errorListener;

    /**
     * With no arguments, both slots get listeners that do nothing. A caller that wants no
     * callbacks still hands the request non-null listeners.
     */
    public ListenerHolder() {
        this.listener = new NoopResponseListener(this);
        this.errorListener = new NoopErrorListener(this);
    }

    public ListenerHolder(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Response.Listener<T> getListener() {
        return listener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }
}
