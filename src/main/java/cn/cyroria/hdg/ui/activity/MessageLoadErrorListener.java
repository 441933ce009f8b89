/*
 * On a failed message request, rereads the messages that MessageDao stores for activity.userToken,
 * stops both list indicators and shows the empty view when none are stored. The reread list is not
 * handed to the adapter here. messageRequest is cleared outside the try, so it resets even when a
 * step throws.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.db.dao.MessageDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageLoadErrorListener implements Response.ErrorListener {
	private final MessageActivity activity;
	
	MessageLoadErrorListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			activity.messages = MessageDao.getInstance(
					IApplication.getInstance()).getMessages(activity.userToken);
			if(!activity.isFinishing()){
				activity.messageListView.stopRefresh();
				activity.messageListView.stopLoadMore();
				activity.emptyView.hideEmpty();
				if(activity.messages.size() == 0){
					activity.emptyView.showEmpty();
				}
			}
		} catch (Exception e) { }
		activity.messageRequest = null;
	}
}
