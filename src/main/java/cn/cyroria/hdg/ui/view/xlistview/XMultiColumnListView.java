/*
 * Applies XListView's pull-to-refresh and load-more behaviour to the PLA library's
 * MultiColumnListView, using the same header and footer views. Touch moves resize the header or
 * the footer, a release decides between refresh, load or nothing, and the Scroller, advanced from
 * computeScroll, animates back whichever part scrollMode names. Scroll callbacks arrive here first
 * and drive auto-loading and the post-fling header bounce before they are passed on to the client
 * listener.
 */
package cn.cyroria.hdg.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;

public class XMultiColumnListView extends MultiColumnListView implements
        PLA_AbsListView.OnScrollListener {

    /**
     * Client listener; this view receives each scroll callback first and then passes it on to this
     * one.
     */
    private PLA_AbsListView.OnScrollListener scrollListener;
    /**
     * Previous raw Y of the gesture; -1 marks that none is stored, and the next touch event
     * reseeds it.
     */
    private float lastTouchY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean footerEnabled;
    /**
     * True from a release past refreshHeight until stopRefresh; while it is set, resetHeader parks
     * the header at refreshHeight and drags leave the header's state alone.
     */
    boolean refreshing = false;
    boolean loadingMore;
    XListViewHeader header;
    private XListViewFooter footer;
    private boolean footerAttached = false;
    private int totalItemCount;
    private boolean noMoreData = false;
    /**
     * Measured height of the whole list, read once on the first footer drag and then reused; -1
     * until then.
     */
    private int footerHeight = -1;
    /**
     * Pull threshold, and the rest height while refreshing. No code in this class writes it, and
     * at 0 any header height above 0 arms a refresh.
     */
    int refreshHeight;
    private boolean autoLoadMore = true;
    Scroller scroller;
    /**
     * At 0, computeScroll applies the scroller's Y to the header height; any other value sends it
     * to the footer margin.
     */
    int scrollMode;
    XListViewListener refreshListener;
    private int scrollState = -1;
    /**
     * Armed when scrolling beyond row 5, consumed by one fling back to row 0, and cleared by any
     * release at the top.
     */
    private boolean scrollToTopPending = false;

    public XMultiColumnListView(Context context) {
        super(context);
        initView(context);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof OnMultiColumnPullScrollListener) {
            ((OnMultiColumnPullScrollListener) scrollListener).onPullScrolling(this);
        }
    }

    /**
     * The target is refreshHeight while refreshing and 0 otherwise, reached over 400 ms; e.g. at
     * height 90 when not refreshing it scrolls by -90. Nothing moves at height 0, or while
     * refreshing at or under the threshold.
     */
    private void resetHeader() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (refreshing && height <= refreshHeight) {
            return;
        }

        int scrollTo = 0;
        if (refreshing && height > refreshHeight) {
            scrollTo = refreshHeight;
        }
        scrollMode = 0;
        scroller.startScroll(0, height, 0, scrollTo - height, 400);
        invalidate();
    }

    private void resetFooter() {
        int fHeight = footer.getBottomMargin();
        if (fHeight > 0) {
            scrollMode = 1;
            scroller.startScroll(0, fHeight, 0, -fHeight, 400);
            invalidate();
        }
    }

    /**
     * The header height follows the drag; unless refreshing, the state is READY above
     * refreshHeight and NORMAL at or below it, while setSelection(0) holds the list at the top.
     */
    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());

        if (pullRefreshEnabled && !refreshing) {
            if (header.getVisibleHeight() > refreshHeight) {
                header.setState(XListViewHeader.STATE_READY);
            } else {
                header.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    private void initView(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        setFadingEdgeLength(0);

        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registered through super because the setOnScrollListener override below only stores the
        // client's listener.
        super.setOnScrollListener((PLA_AbsListView.OnScrollListener) this);

        header = new XListViewHeader(context);
        addHeaderView(header);
        // The footer is passed to addFooterView only on the first adapter set.
        footer = new XListViewFooter(context);

        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new MultiColumnHeaderLayoutListener(this));

        setPullLoadEnabled(false);
    }

    /**
     * The margin grows with upward drag. While loading is enabled and idle, a margin of 126 or
     * more shows READY; smaller margins show NORMAL, or DONE once noMoreData is set.
     */
    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;

        if (footerEnabled && !loadingMore) {
            if (height > 125) {
                footer.setState(XListViewFooter.STATE_READY);
            } else if (!noMoreData) {
                footer.setState(XListViewFooter.STATE_NORMAL);
            } else {
                footer.setState(XListViewFooter.STATE_DONE);
            }
        }
        if (footerHeight == -1) {
            footerHeight = getMeasuredHeight();
        }
        // If the footer's bottom sits above the list's bottom, the gap is added; e.g. list 800,
        // footer bottom 760 and height 20 set a margin of 60.
        if (footerHeight <= footer.getBottom()) {
            footer.setBottomMargin(height);
        } else {
            footer.setBottomMargin(height
                    + (footerHeight - footer.getBottom()));
        }

        setSelection(totalItemCount - 1);
    }


    /**
     * refreshing is cleared first, so resetHeader then animates the header all the way to 0.
     */
    public void stopRefresh() {
        if (refreshing == true) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeader();
        }
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v, null, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAttached) {
            footerAttached = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 5) {
            scrollToTopPending = true;
        }

        // A fling that arrives at row 0 after the list went past row 5 opens the header to half of
        // refreshHeight in 150 ms, and a task posted for the same 150 ms follows it.
        if (scrollToTopPending && firstVisibleItem == 0
                && scrollState == 2) {
            scrollToTopPending = false;
            scrollMode = 0;
            scroller.startScroll(0, 0, 0, refreshHeight / 2, 150);
            postDelayed(new MultiColumnBounceBackTask(this), 150);
        }

        this.totalItemCount = totalItemCount;

        // Auto-load needs more than 2 adapter rows and fires when first plus visible reaches the
        // count minus 2; e.g. a count of 22 triggers at 20. loadingMore then blocks repeats until
        // stopLoadMore.
        if (getAdapter() != null
                && getAdapter().getCount() > 2
                && (firstVisibleItem + visibleItemCount >= getAdapter()
                .getCount() - 2)
                && autoLoadMore
                && footerEnabled
                && loadingMore == false
                && noMoreData == false) {
            startLoadMore();
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void setOnScrollListener(PLA_AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    public void stopLoadMore() {
        resetFooter();
        if (loadingMore == true) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v, null, false);
    }

    /**
     * Enabling clears the no-more-data and loading flags and restores auto-load; disabling only
     * hides the content and drops the click handler.
     */
    public void setPullLoadEnabled(boolean enable) {
        footerEnabled = enable;
        if (!footerEnabled) {
            footer.hideContent();
            footer.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            setAutoLoadMore(true);
            noMoreData = false;
            loadingMore = false;
            footer.showContent();
            footer.setState(XListViewFooter.STATE_NORMAL);
            setFooterDividersEnabled(true);
            footer.setOnClickListener(new MultiColumnFooterClickListener(this));
        }
    }

    /**
     * loadingMore is set before the callback, so a stopLoadMore made synchronously inside
     * onLoadMore still clears it.
     */
    public void startLoadMore() {
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * The enable call resets noMoreData and autoLoadMore, so the assignments after it restore the
     * DONE case; passing false leaves the footer's state as it was.
     */
    public void setNoMoreData(boolean noData) {
        if (noData) {
            setPullLoadEnabled(noData);
            footer.setState(XListViewFooter.STATE_DONE);
        }
        setAutoLoadMore(!noData);
        noMoreData = noData;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    public void scheduleResetScroll() {
        postDelayed(new MultiColumnResetScrollTask(this), 175);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag is damped by 2.1, so 63 px of finger travel adds 30 px; moving up while
                // the header is open shrinks the header before the footer can react.
                final float deltaY = event.getRawY() - lastTouchY;
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / 2.1f);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0) ) {
                    updateFooterHeight(-deltaY / 2.1f);
                }
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchY = -1; // reset
                // At the top, a header above refreshHeight turns into a refresh before resetHeader
                // runs, so the animation stops at refreshHeight rather than 0.
                if (getFirstVisiblePosition() == 0) {
                    scrollToTopPending = false;
                    if (pullRefreshEnabled
                            && header.getVisibleHeight() > refreshHeight) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (footerEnabled
                            && footer.getBottomMargin() > 125 && !loadingMore) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
            default:
                // Any other action drops the stored position.
                lastTouchY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

}
