package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content's top padding is hidden above the top: a pull shows it, and on release
 * the view scrolls back to the padding.
 */
public class OverScrollView extends ScrollView {

	View contentView;
	private boolean placed;

	public OverScrollView(Context context) {
		super(context);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!placed && contentView != null) {
			placed = true;
			post(new ScrollToPaddingTask(this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && contentView != null
				&& getScrollY() < contentView.getPaddingTop()) {
			post(new ScrollToPaddingTask(this));
		}
		return handled;
	}
}
