/*
 * Part of the stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): one list row holds
 * one item of each column; the item views come from the client's adapter.
 */
package com.huewu.pla.lib;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

class ColumnRowAdapter extends BaseAdapter {
	private final MultiColumnListView listView;
	private final ListAdapter itemAdapter;
	private final int columns;

	ColumnRowAdapter(MultiColumnListView listView, ListAdapter itemAdapter, int columns) {
		this.listView = listView;
		this.itemAdapter = itemAdapter;
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return (itemAdapter.getCount() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int row) {
		return itemAdapter.getCount() > row * columns ? itemAdapter.getItem(row * columns) : null;
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int row) {
		// Clicks are taken by the cells, each with its own item position.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		itemAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		itemAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowView = (LinearLayout) convertView;
		if (rowView == null) {
			rowView = new LinearLayout(parent.getContext());
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < columns; c++) {
				FrameLayout cell = new FrameLayout(parent.getContext());
				rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
		}
		for (int c = 0; c < columns; c++) {
			FrameLayout cell = (FrameLayout) rowView.getChildAt(c);
			int position = row * columns + c;
			if (position < itemAdapter.getCount()) {
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				View itemView = itemAdapter.getView(position, old, cell);
				if (itemView != old) {
					cell.removeAllViews();
					cell.addView(itemView);
				}
				cell.setVisibility(View.VISIBLE);
				cell.setOnClickListener(new CellClickListener(listView, position, itemAdapter.getItemId(position)));
			} else {
				cell.setVisibility(View.INVISIBLE);
				cell.setOnClickListener(null);
			}
		}
		return rowView;
	}
}
