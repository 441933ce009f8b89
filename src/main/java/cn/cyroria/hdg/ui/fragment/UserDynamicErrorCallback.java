package cn.cyroria.hdg.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The score request failed: the slot is cleared so the next showing asks again.
 */
class UserDynamicErrorCallback implements Response.ErrorListener {
	final MineFragment fragment;

	UserDynamicErrorCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.dynamicRequest = null;
	}
}
