/*
 * Drop-down selector with two lists, tabs and actions, inside a panel that slides down from above
 * while a mask layer in the host activity is shown. The constructor fills both lists from the
 * static title and icon arrays, wires their click listeners, and registers a pre-draw hook that
 * stores panelHeight for the slides. refreshStatus recomputes the action statuses and opens the
 * panel. hidePanel, which is also reached by tapping the container or the mask, slides the panel
 * back up, and the animation listener hides the container and mask at the end. Open or closed
 * state is read only from the container's visibility.
 */
package cn.cyroria.hdg.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.SquareShakeBean;
import cn.cyroria.hdg.bean.ZoneDooItem;

import java.util.ArrayList;
import java.util.List;

public class SquareTypeSelView extends LinearLayout {

	private final static String[] TAB_TITLES = { "论坛", "POSE" };
	/**
	 * Parallel to TAB_TITLES: index i of both arrays forms one tab item, so they must keep the
	 * same length.
	 */
	private final static int[] TAB_ICONS = { R.drawable.back_board,
			R.drawable.zone_doo_ground };
	ListView tabList;

	private final static String[] ACTION_TITLES = { "签到", "摇一摇" };
	/**
	 * Parallel to ACTION_TITLES in the same way; refreshStatus also matches these titles
	 * literally.
	 */
	private final static int[] ACTION_ICONS = { R.drawable.sex, R.drawable.doo };
	List<SquareTypeItem> actionItems;
	private ListView actionList;
	private SquareTypeAdapter actionAdapter;
	/**
	 * Set by SquareTypeSelMeasureListener before the first draw; it is 0 until then, so a slide
	 * started earlier would not move the panel.
	 */
	int panelHeight;
	View slidingPanel;
	View panelContainer;
	OnSquareSelectedListener selectListener;

	public SquareTypeSelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.square_sel_view, this, true);
		tabList = (ListView) findViewById(R.id.square_sel_list);
		actionList = (ListView) findViewById(R.id.square_sel_action_list);
		List<SquareTypeItem> items = new ArrayList<SquareTypeItem>();
		for (int i = 0; i < TAB_TITLES.length; i++) {
			items.add(new SquareTypeItem(TAB_TITLES[i], TAB_ICONS[i]));
		}
		SquareTypeAdapter adapter = new SquareTypeAdapter(context, items);
		tabList.setAdapter(adapter);

		actionItems = new ArrayList<SquareTypeItem>();
		for (int i = 0; i < ACTION_TITLES.length; i++) {
			actionItems.add(new SquareTypeItem(ACTION_TITLES[i],
					ACTION_ICONS[i]));
		}
		actionAdapter = new SquareTypeAdapter(context, actionItems);
		actionList.setAdapter(actionAdapter);
		actionList.setOnItemClickListener(new SquareTypeItemClickListener(this));
		// Tab clicks use a different listener, which also receives the tab item list.
		tabList.setOnItemClickListener(new SquareTypeItemDelayedClickListener(
				this, items));
		panelContainer = findViewById(R.id.square_sel_sliding_container);
		// Tapping the container closes the panel.
		panelContainer.setOnClickListener(new SquareTypeSelCloseListener(this));
		slidingPanel = findViewById(R.id.square_sel_sliding_panel);
		slidingPanel.getViewTreeObserver().addOnPreDrawListener(
				new SquareTypeSelMeasureListener(this));
	}

	private void togglePanel() {
		// Visible means open, so the panel slides up from 0 to -panelHeight over 300 ms. The
		// container stays visible until SquareTypeSelAnimListener sees the end value, so isShowing
		// still returns true during the slide.
		if (panelContainer.getVisibility() == View.VISIBLE) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(slidingPanel,
					"translationY", 0, -panelHeight);
			animator.setDuration(300);
			animator.addUpdateListener(new SquareTypeSelAnimListener(this));
			animator.start();
		} else {
			((Activity) this.getContext()).getWindow().getDecorView()
					.findViewById(R.id.mask_layer).setVisibility(View.VISIBLE);
			((Activity) this.getContext()).getWindow().getDecorView()
					.findViewById(R.id.mask_layer)
					.setOnClickListener(new SquareTypeSelDismissListener(this));
			// The mask and container are shown first, so the panel is visible while it slides down
			// from -panelHeight to 0.
			panelContainer.setVisibility(View.VISIBLE);
			ObjectAnimator animator = ObjectAnimator.ofFloat(slidingPanel,
					"translationY", -panelHeight, 0);
			animator.setDuration(300);
			animator.start();
		}
	}

	private OnSquareTypeSelDismissListener dismissListener;

	public void setDismissListener(OnSquareTypeSelDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setSelectListener(OnSquareSelectedListener listener) {
		this.selectListener = listener;
	}

	public boolean isShowing() {
		return panelContainer.getVisibility() == View.VISIBLE;
	}

	public void refreshStatus() {
		// Acts only when the panel is closed, so calling it while open neither refreshes the
		// statuses nor closes the panel.
		if (panelContainer.getVisibility() != View.VISIBLE) {
			for (SquareTypeItem item : actionItems) {
				// Statuses are chosen by matching the literal titles, so an item whose title
				// matches neither keeps its old status.
				if (item.title.equals("签到")) {
					if (ZoneDooItem.getLocalSignInfo(getContext()) == null) {
						item.status = "未签到";
					} else {
						item.status = "已签到";
					}
				} else if (item.title.equals("摇一摇")) {
					SquareShakeBean sb = SquareShakeBean
							.getLocalShake(getContext());
					if (sb == null) {
						item.status = "快去摇";
					} else {
						// Negative shake values already carry a minus sign, and others get a plus:
						// -3 gives "-3", 5 gives "+5" and 0 gives "+0".
						item.status = sb.getS() < 0 ? "" + sb.getS() : "+"
								+ sb.getS();
					}
				}
			}
			// The adapter is notified before opening so the rows show the new statuses.
			actionAdapter.notifyDataSetChanged();
			togglePanel();
		}
	}

	public void hidePanel() {
		if (panelContainer.getVisibility() == View.VISIBLE) {
			togglePanel();
			// dismissListener fires as soon as the hide animation starts, not when it ends.
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
		}
	}

}
