package com.baoyz.swipemenulistview;

// Stand-in for com.baoyz.swipemenulistview.SwipeMenuView: the row of menu buttons that a swipe
// uncovers at the right end of a list row.

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	private final SwipeMenu menu;
	private final SwipeMenuListView listView;
	private SwipeMenuLayout layout;

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.menu = menu;
		this.listView = listView;
		setOrientation(HORIZONTAL);
		int index = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addItem(item, index++);
		}
	}

	private void addItem(SwipeMenuItem item, int index) {
		LinearLayout button = new LinearLayout(getContext());
		button.setId(index);
		button.setOrientation(VERTICAL);
		button.setGravity(Gravity.CENTER);
		button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
				LayoutParams.MATCH_PARENT));
		button.setBackgroundDrawable(item.getBackground());
		button.setOnClickListener(this);
		addView(button);
		if (item.getIcon() != null) {
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(item.getIcon());
			button.addView(icon);
		}
		if (item.getTitle() != null && item.getTitle().length() > 0) {
			TextView title = new TextView(getContext());
			title.setText(item.getTitle());
			title.setGravity(Gravity.CENTER);
			if (item.getTitleSize() > 0) {
				title.setTextSize(item.getTitleSize());
			}
			title.setTextColor(item.getTitleColor());
			button.addView(title);
		}
	}

	/** Sum of the item widths, in px. */
	public int getMenuWidth() {
		int width = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			width += item.getWidth();
		}
		return width;
	}

	void setLayout(SwipeMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout != null && layout.isOpen()) {
			listView.onMenuItemClick(layout, menu, v.getId());
		}
	}
}
