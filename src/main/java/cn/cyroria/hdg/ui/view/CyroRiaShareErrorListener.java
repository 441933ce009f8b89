/*
 * On a failed share request, shows a network error toast, clears the dialog's pending request so a
 * new tap can send again, and marks the dialog idle.
 */
package cn.cyroria.hdg.ui.view;

import android.widget.Toast;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CyroRiaShareErrorListener implements Response.ErrorListener {
	final CyroRiaShareClickListener clickListener;

	CyroRiaShareErrorListener(CyroRiaShareClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(clickListener.dialog.context, R.string.network_invalid, 0).show();
		clickListener.dialog.shareBean = null;
		clickListener.dialog.setIdle(true);
	}
}
