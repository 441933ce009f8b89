/*
 * Gives each message row's swipe menu a single delete item with a fixed RGB background, the
 * ic_delete icon and a width of 90 dp converted to pixels by MessageActivity.dipToPx. As the first
 * item added it has index 0, which MessageSwipeMenuListener treats as delete.
 */
package cn.cyroria.hdg.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.cyroria.hdg.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class MessageSwipeMenuCreator implements SwipeMenuCreator {
	private final MessageActivity activity;
	MessageSwipeMenuCreator(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(MessageActivity.dipToPx(90));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}
}
