/*
 * A raw-typed success listener that discards every response; its holder argument is ignored.
 */
package cn.cyroria.hdg.request;

import com.android.volley.Response;

class NoopResponseListener implements Response.Listener {

    NoopResponseListener(ListenerHolder listenerHolder) {

    }

    @Override
    public void onResponse(Object response) {

    }
}
