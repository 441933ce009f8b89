/*
 * An error listener whose callback does nothing. Both constructors ignore their arguments, so
 * every instance behaves the same.
 */
package cn.cyroria.hdg.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoopErrorListener implements Response.ErrorListener {

    NoopErrorListener() {
    }

    NoopErrorListener(ListenerHolder needParseListenerHolder) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
