package com.baoyz.swipemenulistview;

// Stand-in for com.baoyz.swipemenulistview.SwipeMenu (SwipeMenuListView fork with pull refresh):
// the items of one row's swipe menu, filled by a SwipeMenuCreator.

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
