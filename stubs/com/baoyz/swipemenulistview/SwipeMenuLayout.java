package com.baoyz.swipemenulistview;

// Stand-in for com.baoyz.swipemenulistview.SwipeMenuLayout: one list row, holding the adapter's
// own row view at child 0 and its SwipeMenuView at child 1. A swipe offset moves the row view left
// and pulls the menu in from the right edge.

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {

	private View contentView;
	private final SwipeMenuView menuView;
	private int position;
	private int offset;

	public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(contentView.getContext());
		this.menuView = menuView;
		menuView.setLayout(this);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		addView(menuView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		setContentView(contentView);
	}

	/** Puts a new row view at child 0, in place of the old one. */
	public void setContentView(View view) {
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int height = params != null && params.height > 0 ? params.height
				: LayoutParams.WRAP_CONTENT;
		addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		setOffset(offset);
	}

	public View getContentView() {
		return contentView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getMenuWidth() {
		return menuView.getMenuWidth();
	}

	public int getOffset() {
		return offset;
	}

	/** How far the menu is pulled in, from 0 (closed) to the menu width (open). */
	public void setOffset(int value) {
		int width = getMenuWidth();
		offset = Math.max(0, Math.min(width, value));
		contentView.setTranslationX(-offset);
		menuView.setTranslationX(width - offset);
	}

	public boolean isOpen() {
		return offset > 0 && offset == getMenuWidth();
	}

	public void open() {
		setOffset(getMenuWidth());
	}

	public void close() {
		setOffset(0);
	}
}
