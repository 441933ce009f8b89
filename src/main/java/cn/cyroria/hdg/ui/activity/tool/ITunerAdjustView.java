/*
 * Inflates the tuner adjustment layout, colours its indicator view and registers a
 * TunerAdjustPreDrawListener bound to this view with the view tree observer. This class leaves the
 * package-private ready and coordinate fields at their defaults.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;

public class ITunerAdjustView extends LinearLayout {
	View indicator;
	boolean ready;
	int startY;
	int startX;
	int lastY;

	public ITunerAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.i_tunner_adjust, this, true);
		indicator = findViewById(R.id.indicator);
		ViewTreeObserver observer = getViewTreeObserver();
		// A pre-draw listener runs before each frame is drawn, when layout sizes are already
		// known.
		observer.addOnPreDrawListener(new TunerAdjustPreDrawListener(this));
		int color = 0xfff25151;
		indicator.setBackgroundColor(color);
	}

}
