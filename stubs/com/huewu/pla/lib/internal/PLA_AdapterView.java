/*
 * Stand-in for huewu PinterestLikeAdapterView (com.huewu.pla.lib): the base of its list views,
 * here a plain ListView, with the library's own item click listener type.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener plaItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		plaItemClickListener = listener;
	}

	/**
	 * position counts the header views, as in ListView.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (plaItemClickListener != null) {
			playSoundEffect(android.view.SoundEffectConstants.CLICK);
			plaItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return super.performItemClick(view, position, id);
	}
}
