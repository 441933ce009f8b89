package com.plattysoft.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Stand-in for com.plattysoft.ui.ListAsGridBaseAdapter: shows the items of a ListView as a grid.
 * Each list row is a horizontal LinearLayout holding getNumColumns() cells; cell i of row r shows
 * item r * columns + i through getItemView, and cells past the last item stay invisible.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {
	protected final Context mContext;
	private int mNumColumns = 1;

	public ListAsGridBaseAdapter(Context context) {
		mContext = context;
	}

	public final int getNumColumns() {
		return mNumColumns;
	}

	public final void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (getItemCount() + mNumColumns - 1) / mNumColumns;
	}

	public abstract int getItemCount();

	protected abstract View getItemView(int position, View view, ViewGroup parent);

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LinearLayout row;
		if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == mNumColumns) {
			row = (LinearLayout) view;
		} else {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
		}
		for (int i = 0; i < mNumColumns; i++) {
			int itemPosition = position * mNumColumns + i;
			View cell = row.getChildAt(i);
			if (itemPosition < getItemCount()) {
				View bound = getItemView(itemPosition, cell instanceof Placeholder ? null : cell, row);
				if (bound != cell) {
					if (cell != null) {
						row.removeViewAt(i);
					}
					row.addView(bound, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				}
				bound.setVisibility(View.VISIBLE);
			} else if (cell == null) {
				cell = new Placeholder(mContext);
				row.addView(cell, i, new LinearLayout.LayoutParams(0, 0, 1f));
				cell.setVisibility(View.INVISIBLE);
			} else {
				cell.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}

	/** Fills the cells of the last row that have no item. */
	private static class Placeholder extends View {
		Placeholder(Context context) {
			super(context);
		}
	}
}
