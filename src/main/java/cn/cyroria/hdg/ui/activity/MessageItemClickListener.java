/*
 * On a tap in the message list, calls setN(0) on the tapped message, refreshes the adapter and
 * calls MessageDao.markRead with its getK(). When getL() is non-empty, it then opens
 * WebViewActivity with that value under "url".
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.db.dao.MessageDao;

class MessageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private final MessageActivity activity;
	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Header rows take the first list positions, so the header count is subtracted; with
			// one header, position 1 maps to messages index 0. A tap on a header gives index -1,
			// and the empty catch ignores the exception that follows.
			MessageBean message = activity.messages.get(position - activity.messageListView.getHeaderViewsCount());
			message.setN(0);
			activity.messageAdapter.notifyDataSetChanged();
			MessageDao.getInstance(activity).markRead(message.getK());
			if (message.getL() == null || message.getL().length() == 0)
				return;
			Bundle bundle = new Bundle();
			bundle.putString("url", message.getL());
			activity.launchActivityWithBundle(WebViewActivity.class, bundle);
		} catch (Exception e) {
		}
	}
}
