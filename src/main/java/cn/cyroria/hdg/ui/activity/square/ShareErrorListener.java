/*
 * Receives failures of the share-record request queued by ShareClickListener and ignores them; the
 * share still goes ahead.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareErrorListener implements Response.ErrorListener {
	final ShareClickListener owner;

	ShareErrorListener(final ShareClickListener owner) {
		this.owner = owner;
	}

	public void onErrorResponse(final VolleyError error) {
	}
}
