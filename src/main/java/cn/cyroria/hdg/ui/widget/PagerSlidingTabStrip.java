/*
 * Builds one tab per adapter page in a horizontal LinearLayout. Each tab is an ImageButton when
 * the adapter is a TabIndexMapper, otherwise a TextView titled from the page. onDraw paints an
 * indicator under the current tab and a thin underline across all tabs, and scrollToChild scrolls
 * the strip to a tab. setViewPager must come first, because notifyDataSetChanged and addTab read
 * the pager and its adapter. The strip registers its own page listener on the pager and keeps a
 * delegate listener beside it.
 */
package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page, with a line under the current tab that follows the
 * pager's scrolling. A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	LinearLayout tabsContainer;
	/**
	 * onDraw reads currentPosition and currentPositionOffset to place the indicator; this class
	 * never writes them after they are set here.
	 */
	int currentPosition = 0;
	float currentPositionOffset = 0f;
	/**
	 * Selected tabs use this colour and other tabs use tabTextColor, through the ColorStateList
	 * built in tabTextColors.
	 */
	int selectedTabTextColor = 0xFF00C0D0;

	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	private Paint rectPaint;
	private int tabCount;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private boolean shouldExpand = false;
	private int scrollOffset;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	private int lastScrollX = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab container to the strip's width when the tabs are
		// narrower than the strip.
		setFillViewport(true);
		// A HorizontalScrollView is a ViewGroup, which skips onDraw by default; without this line
		// the indicator and underline would never be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// All sizes are converted to pixels once; at density 2.0, scrollOffset is 104 px and the
		// indicator is 6 px.
		scrollOffset = dp(52);
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		tabPadding = dp(12);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources()
				.getDisplayMetrics());

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Width 0 with weight 1 gives every tab an equal share of the container when shouldExpand
		// is on.
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		if (pager.getAdapter() == null) {
			// The check runs before the page listener is added, so a pager without an adapter is
			// never listened to.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch, so the count and titles follow the adapter's current
		// contents.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			if (adapter instanceof TabIndexMapper) {
				ImageButton tab = new ImageButton(getContext());
				tab.setImageResource(((TabIndexMapper) adapter).mapIndex(i));
				addTab(i, tab);
			} else {
				TextView tab = new TextView(getContext());
				tab.setText(adapter.getPageTitle(i));
				tab.setGravity(Gravity.CENTER);
				tab.setSingleLine();
				addTab(i, tab);
			}
		}
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	private void addTab(int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new TabClickListener(this, position));
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// Only the pager's current page starts selected, which picks the selected text colour for
		// it.
		tab.setSelected(position == pager.getCurrentItem());
		tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// 0 makes the background fully transparent.
			v.setBackgroundColor(0);
			v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				// The size is given in pixels because tabTextSize was already converted from sp in
				// the constructor.
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(tabTextColors());
			}
		}
	}

	private ColorStateList tabTextColors() {
		// The first matching state wins: selected tabs get selectedTabTextColor, and the empty
		// state set matches every other tab.
		return new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} }, new int[] {
				selectedTabTextColor, tabTextColor });
	}

	/**
	 * Scrolls the strip so the given tab, moved by offset pixels, stands scrollOffset from the left
	 * edge. At rest (offset 0) the tab colours follow the selected state again.
	 */
	void scrollToChild(int position, int offset) {
		// Returns early when there are no tabs or the position has no tab.
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Only the first tab at rest skips the offset, so it sits flush at the left edge. For
		// example, tab 2 at left 300 with offset 0 and scrollOffset 104 scrolls to 196.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// Skips scrollTo when the target has not changed since the last call.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
		if (offset == 0) {
			for (int i = 0; i < tabCount; i++) {
				View v = tabsContainer.getChildAt(i);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(tabTextColors());
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stops when there are no tabs, so getChildAt never returns null for the current tab.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Between two pages the line moves in proportion to the pager's offset.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		rectPaint.setColor(underlineColor);
		// The underline is drawn after the indicator across the whole container width, so it
		// paints over the indicator's bottom pixels.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		// Redraws at once, because the colour is only read in onDraw.
		invalidate();
	}

	public void setTextColor(int color) {
		tabTextColor = color;
		// Reapplies the colours to every text tab, so tabs built earlier change too.
		updateTabStyles();
	}

	public void setShouldExpand(boolean expand) {
		shouldExpand = expand;
		updateTabStyles();
		// Swapping layout params changes tab widths, so a new layout pass is requested.
		requestLayout();
	}

	private int dp(int value) {
		// The int cast truncates: 3 dp at density 1.5 gives 4.5, then 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources()
				.getDisplayMetrics());
	}
}
