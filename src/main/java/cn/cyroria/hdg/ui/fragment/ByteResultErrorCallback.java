package cn.cyroria.hdg.ui.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.cyroria.hdg.IApplication;

/**
 * The unbind request failed: the dialog closes and the request may be sent again.
 */
class ByteResultErrorCallback implements Response.ErrorListener {
	final MineFragment fragment;

	ByteResultErrorCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		Toast.makeText(IApplication.getInstance(), "解绑失败，请重试", Toast.LENGTH_SHORT).show();
		fragment.pendingRequest = null;
	}
}
