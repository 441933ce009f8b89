/*
 * Stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): PLA_ListView, the list with
 * header and footer views (those of ListView).
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;

public class PLA_ListView extends PLA_AbsListView {

	public PLA_ListView(Context context) {
		super(context);
	}

	public PLA_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
