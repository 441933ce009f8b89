/*
 * Builds the swipe menu of every row as two 90 dp buttons with white 14-size titles, blue for
 * rename and red for delete. The order they are added sets the menu index that
 * SwipeMenuItemClickListener switches on.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.graphics.Color;

import cn.cyroria.hdg.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class SwipeMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
	final RecorderListActivity activity;
	
	SwipeMenuCreator(RecorderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity);
		deleteItem.setBackground(R.color.color_red);
		deleteItem.setWidth(RecorderListActivity.dipToPx(90.0F));
		deleteItem.setTitle("删除");
		deleteItem.setTitleColor(Color.WHITE);
		deleteItem.setTitleSize(14);
		SwipeMenuItem renameItem = new SwipeMenuItem(
				activity);
		renameItem.setBackground(R.color.color_blue);
		renameItem.setWidth(RecorderListActivity.dipToPx(90.0F));
		renameItem.setTitle("重命名");
		renameItem.setTitleColor(Color.WHITE);
		renameItem.setTitleSize(14);
		// Rename is added first and so gets index 0; delete gets index 1.
		menu.addMenuItem(renameItem);
		menu.addMenuItem(deleteItem);
	}
}
