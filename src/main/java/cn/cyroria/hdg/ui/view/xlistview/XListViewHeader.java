/*
 * Header row for the pull lists: an inflated layout inside a bottom-aligned container, whose
 * height the lists set directly as the pull distance, with an arrow or a progress bar shown
 * according to state. The height starts at 0, so the header stays collapsed until pulled.
 */
package cn.cyroria.hdg.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.cyroria.hdg.R;

public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private View arrowView;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height 0 rather than WRAP_CONTENT makes getVisibleHeight start at 0, and bottom gravity
        // makes the content's lower edge appear first as the height grows.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        addView(contentLayout, lp);
        setGravity(Gravity.BOTTOM);

        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        arrowView = (View) findViewById(R.id.pull_to_refresh_arrow);
    }

    public void setVisibleHeight(int height) {
        // Negative heights clamp to 0; e.g. a height of 10 plus a -30 drag gives 0.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return contentLayout.getLayoutParams().height;
    }

    public void setState(int state) {
        // A repeated state returns early, so drag updates that keep resending READY or NORMAL
        // change no views.
        if (state == this.state) return;

        if (state == STATE_REFRESHING) {
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                break;
            case STATE_READY:
                break;
            case STATE_REFRESHING:
                break;
            default:
        }

        this.state = state;
    }

    /**
     * Height of the inflated layout's first child, which reads 0 until that child has been laid
     * out.
     */
    public int getContentHeight() {
        return contentLayout.getChildAt(0).getHeight();
    }
}
