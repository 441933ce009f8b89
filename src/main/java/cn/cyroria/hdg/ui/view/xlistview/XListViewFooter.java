/*
 * Footer row for the pull lists: an inflated layout whose content view's bottom margin carries the
 * pull distance, and whose hint text or progress view reflects one of four states. The lists grow
 * the margin while dragging, animate it back to 0, and collapse or restore the content's height
 * when loading is switched off or on.
 */
package cn.cyroria.hdg.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

public class XListViewFooter extends LinearLayout {
    /**
     * Values passed to setState; any value other than READY, LOADING or DONE shows the NORMAL
     * hint.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_DONE = 3;

    private TextView hintView;
    private View contentView;
    private View loadingView;
    private Context context;


    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.layout_more, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.more_content);
        loadingView = moreView.findViewById(R.id.more_progress);
        hintView = (TextView) moreView.findViewById(R.id.more_text);
    }


    /**
     * Hides both the hint and the progress view, then shows the one view that the state calls for,
     * so no stale view stays visible.
     */
    public void setState(int state) {
        hintView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("松开加载");
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (state == STATE_DONE) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("暂无更多");
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("查看更多");
        }
    }


    public void setBottomMargin(int height) {
        // Negative values are ignored and the old margin is kept; e.g. a drag that takes 10 to -20
        // leaves 10, so the margin never drops below 0.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }


    public void showContent() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * Height 0 hides the content while the row stays in the list, so the footer never has to be
     * removed.
     */
    public void hideContent() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

}
