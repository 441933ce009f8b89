/*
 * Handles taps on a row's swipe menu, and only index 0 has an action. It removes the message from
 * the adapter, from MessageDao by getK() and from activity.messages, then shows or hides the empty
 * view depending on whether any remain.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.db.dao.MessageDao;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class MessageSwipeMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
	private final MessageActivity activity;
	MessageSwipeMenuListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		final MessageBean message = (MessageBean) activity.messageAdapter
				.getItemAt(position);
		switch (index) {
		case 0:
			activity.messageAdapter.removeItem(message);
			MessageDao.getInstance(activity).deleteMessage(
					message.getK());
			// Removing the message here too keeps the size check below equal to the number of rows
			// the adapter still shows.
			activity.messages.remove(message);
			if (activity.messages.size() == 0) {
				activity.emptyView.showEmpty();
			} else {
				activity.emptyView.hideEmpty();
			}
			break;
		}
	}
}
