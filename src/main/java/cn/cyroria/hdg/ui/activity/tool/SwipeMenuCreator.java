package cn.cyroria.hdg.ui.activity.tool;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class SwipeMenuCreator implements com.baoyz.swipemenulistview.b {
	final RecorderListActivity activity;
	
	SwipeMenuCreator(RecorderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity);
		deleteItem.d(2131230727);
		deleteItem.e(RecorderListActivity.dipToPx(90.0F));
		deleteItem.a("删除");
		deleteItem.b(Color.WHITE);
		deleteItem.a(14);
		SwipeMenuItem renameItem = new SwipeMenuItem(
				activity);
		renameItem.d(2131230724);
		renameItem.e(RecorderListActivity.dipToPx(90.0F));
		renameItem.a("重命名");
		renameItem.b(Color.WHITE);
		renameItem.a(14);
		// Rename is added first and delete second, so the click listener gets index 0 for rename
		// and 1 for delete.
		menu.a(renameItem);
		menu.a(deleteItem);
	}
}
