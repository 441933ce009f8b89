/*
 * Pull-to-refresh and load-more list built on ListView. Drags at the first row grow the header,
 * and drags past the last row grow the footer's bottom margin. On release, a header taller than
 * refreshHeight starts a refresh and a margin over 125 starts a load, both reported to
 * refreshListener, while one Scroller stepped in computeScroll animates the moved part back. The
 * view handles its own scroll events to auto-load near the end and to bounce the header after a
 * fling to the top, then forwards those events to the client listener. Clients close each phase
 * with stopRefresh or stopLoadMore.
 */
package cn.cyroria.hdg.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements OnScrollListener {

    /**
     * Client listener: setOnScrollListener only stores it here, and onScroll and
     * onScrollStateChanged forward each event to it.
     */
    private OnScrollListener scrollListener;
    /**
     * Raw Y of the previous touch event; -1 means none is stored, and onTouchEvent reseeds it from
     * the next event.
     */
    private float lastTouchY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean footerEnabled;
    /**
     * Set on a release past the threshold and cleared only by stopRefresh; while it is true, the
     * header rests at refreshHeight and drags do not change the header's state.
     */
    boolean refreshing = false;
    boolean loadingMore;
    XListViewHeader header;
    private XListViewFooter footer;
    private boolean footerAttached = false;
    private int totalItemCount;
    private boolean noMoreData = false;
    private int footerHeight = -1;
    /**
     * Height a pull must exceed to arm a refresh, and the height the header rests at while
     * refreshing. This class never assigns it, and while it is 0 any visible header passes.
     */
    int refreshHeight;
    private boolean autoLoadMore = true;
    Scroller scroller;
    /**
     * Selects which part the running scroller drives: 0 for the header's visible height, 1 for the
     * footer's bottom margin.
     */
    int scrollMode;
    XListViewListener refreshListener;
    private int scrollState = -1;
    /**
     * Armed once the first visible row passes index 5, so that a later fling reaching the top
     * plays the header bounce once; cleared by that bounce or by a release at the top.
     */
    private boolean scrollToTopPending = false;


    public XListView(Context context) {
        super(context);
        initView(context);
    }


    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Adds the scaled drag to the header height and, unless refreshing, switches between READY and
     * NORMAL around refreshHeight; e.g. height 100 plus 30 with refreshHeight 120 gives 130, which
     * is READY. setSelection(0) keeps the list pinned at the top while the header grows.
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
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        addHeaderView(header);
        footer = new XListViewFooter(context);

        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new XListViewHeaderLayoutListener(this));

        // Load-more starts switched off, so the footer row shows no content until
        // setPullLoadEnabled(true) is called.
        setPullLoadEnabled(false);
    }

    /**
     * Grows the footer's bottom margin by the scaled upward drag. While loading is enabled and
     * idle, a margin over 125 shows READY; smaller margins show NORMAL, or DONE once noMoreData is
     * set.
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
        // When the list's bottom is below the footer's bottom edge, the gap is added so the footer
        // reaches the list's bottom; e.g. list 1000, footer bottom 900 and height 30 give a margin
        // of 130.
        if (footerHeight <= footer.getBottom()) {
            footer.setBottomMargin(height);
        } else {
            footer.setBottomMargin(height + (footerHeight - footer.getBottom()));
        }

        setSelection(totalItemCount - 1);
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof OnPullScrollListener) {
            ((OnPullScrollListener) scrollListener).onPullScrolling(this);
        }
    }

    /**
     * Animates the header over 400 ms to 0, or to refreshHeight while refreshing; e.g. refreshing
     * at height 180 with refreshHeight 120 scrolls from 180 by -60. A collapsed header, or a
     * refreshing header at or below the threshold, is left as it is.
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

    public void stopRefresh() {
        if (refreshing == true) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeader();
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        refreshListener = listener;
    }

    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v, null, false);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v, null, false);
    }

    /**
     * Animates any footer margin away even when no load is running, then returns a running load to
     * NORMAL.
     */
    public void stopLoadMore() {
        resetFooter();
        if (loadingMore == true) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * INVISIBLE keeps the header row's space. Drags still resize the header, but with the flag off
     * its state never changes and a release starts no refresh.
     */
    public void setPullRefreshEnabled(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            header.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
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
     * Turning loading on resets autoLoadMore, noMoreData and loadingMore and makes the footer
     * clickable; turning it off sets the content's height to 0 without removing the row.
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
            footer.setOnClickListener(new XListViewFooterClickListener(this));
        }
    }

    /**
     * While the scroller runs, each frame applies its current Y to the part that scrollMode
     * selects and requests another frame, until computeScrollOffset returns false.
     */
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
        postDelayed(new XListViewResetScrollTask(this), 175);
    }

    /**
     * setPullLoadEnabled(true) resets noMoreData and autoLoadMore, so the two assignments after it
     * must stay last. Passing false only re-enables auto-load and clears the flag, leaving the
     * footer's state as it was.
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
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem > 5) {
            scrollToTopPending = true;
        }

        // A fling that reaches the top opens the header to half of refreshHeight over 150 ms, and
        // a task is posted to run after the same 150 ms.
        if (scrollToTopPending && firstVisibleItem == 0
                && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            scrollToTopPending = false;
            scrollMode = 0;
            scroller.startScroll(0, 0, 0, refreshHeight / 2, 150);
            postDelayed(new XListViewBounceBackTask(this), 150);
        }

        this.totalItemCount = totalItemCount;


        // getAdapter returns the wrapper that holds the header and footer, so the counts include
        // both extra rows; e.g. 20 data items give a count of 22, and loading starts once first
        // plus visible reaches 20.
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        this.scrollState = scrollState;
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
                // The drag is divided by 2.1, so 42 px of finger travel grows the header by 20 px.
                // The header takes the drag whenever its condition holds, and the footer reacts
                // only while the last row is visible.
                final float deltaY = event.getRawY() - lastTouchY;
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / 2.1f);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / 2.1f);
                }
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchY = -1; // reset

                // A release at the top may start a refresh before resetHeader runs, and
                // resetHeader then holds the header at refreshHeight instead of collapsing it.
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

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The guard adds the footer once, however many times an adapter is set.
        if (!footerAttached) {
            footerAttached = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

}
