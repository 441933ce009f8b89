package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MineInfoUpdateErrorListener implements Response.ErrorListener {	
	private final MineInfoActivity activity;

	MineInfoUpdateErrorListener(MineInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		// Reverts the gender label, which MineInfoGenderListener set before the request, to the
		// user's unchanged value.
		activity.setGenderText(activity.user.getG());
		activity.showToastById(R.string.network_invalid);
	}

}
