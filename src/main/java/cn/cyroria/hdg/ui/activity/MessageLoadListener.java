/*
 * On a successful message request, rereads the list from MessageDao for activity.userToken and
 * ignores the Boolean reply itself. While the activity is not finishing, it stops both list
 * indicators, toggles the empty view and passes the list to the adapter. messageRequest is cleared
 * outside the try, so it resets even if a step throws.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.db.dao.MessageDao;

import com.android.volley.Response;

class MessageLoadListener implements Response.Listener<Boolean> {
	private final MessageActivity activity;
	
	MessageLoadListener(MessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Boolean response) {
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
				activity.messageAdapter.setItems(activity.messages);
			}
		} catch (Exception e) { }
		activity.messageRequest = null;
	}
}
