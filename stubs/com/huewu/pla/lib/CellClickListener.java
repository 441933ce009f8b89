/*
 * Part of the stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): a tap on a cell is
 * an item click at the item's position after the headers.
 */
package com.huewu.pla.lib;

import android.view.View;

class CellClickListener implements View.OnClickListener {
	private final MultiColumnListView listView;
	private final int position;
	private final long id;

	CellClickListener(MultiColumnListView listView, int position, long id) {
		this.listView = listView;
		this.position = position;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		listView.performItemClick(v, listView.getHeaderViewsCount() + position, id);
	}
}
