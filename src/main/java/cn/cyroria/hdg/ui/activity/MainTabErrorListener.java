/*
 * Handles a failed unread-message request. It clears activity.unreadMessageRequest and refreshes
 * the message badge only while the activity is not finishing.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainTabErrorListener implements Response.ErrorListener {
	private final MainTabActivity activity;
	
	MainTabErrorListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.unreadMessageRequest = null;
		if(!activity.isFinishing()){
			activity.updateMessageBadge();
		}
	}
}
