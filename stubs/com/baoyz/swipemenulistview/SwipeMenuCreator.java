package com.baoyz.swipemenulistview;

// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator: fills the menu of each new row.

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
