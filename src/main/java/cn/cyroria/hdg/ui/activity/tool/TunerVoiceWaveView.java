/*
 * Shows two mirrored rows of 16 small bars that grow outward from the middle, one row in each
 * equal-weight half. While the view is attached, a Timer runs WaveTimerTask every 150 ms. That
 * task can reach the package-visible bar lists and the barHeights list. The timer is cancelled on
 * detach.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TunerVoiceWaveView extends LinearLayout {

	int barCount = 16;
	List<View> leftBars;
	List<View> rightBars;
	List<Float> barHeights;

	public TunerVoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setBackgroundColor(0xfff6f6f6);
		setWillNotDraw(false);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		LinearLayout leftContainer = new LinearLayout(context);
		leftContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		leftContainer.setLayoutParams(lp);

		LinearLayout rightContainer = new LinearLayout(context);
		rightContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		rightContainer.setLayoutParams(lp);

		leftBars = new ArrayList<View>();
		rightBars = new ArrayList<View>();
		for (int i = 0; i < barCount; i++) {
			View bar = new View(context);
			bar.setBackgroundResource(R.color.tuner_wave_bar);
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.width = 6;
			lp.height = 8;
			lp.leftMargin = 8;
			lp.rightMargin = 8;
			bar.setLayoutParams(lp);
			// Each new left bar is inserted at index 0 in a right-aligned row, so the first bar
			// created ends up next to the middle. leftBars.get(i) and rightBars.get(i) are
			// therefore both the i-th bar out from the center.
			leftContainer.addView(bar, 0);
			leftBars.add(bar);

			bar = new View(context);
			bar.setBackgroundResource(R.color.tuner_wave_bar);
			// The right bar reuses the left bar's LayoutParams instance, so both bars in a pair
			// always share one size.
			bar.setLayoutParams(lp);
			rightContainer.addView(bar);
			rightBars.add(bar);
		}
		if (barHeights == null) {
			barHeights = new ArrayList<Float>(barCount);
			for (int i = 0; i < barCount; i++) {
				// barHeights gets barCount entries of 1.0.
				barHeights.add(0, 1.0f);
			}
		}

		addView(leftContainer);
		addView(rightContainer);
	}

	private Timer animationTimer;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, so each attach creates a fresh Timer.
		animationTimer = new Timer();
		animationTimer.schedule(new WaveTimerTask(this), 0, 150);
	}

	@Override
	protected void onDetachedFromWindow() {
		animationTimer.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
