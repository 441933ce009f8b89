/*
 * Stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): MultiColumnListView lays the
 * adapter's items out in columns (2), filled left to right one row at a time. Positions given to
 * the item click listener are item positions plus the header count, as in the library.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView {

	private int columnNumber = 2;

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ColumnRowAdapter(this, adapter, columnNumber));
	}
}
