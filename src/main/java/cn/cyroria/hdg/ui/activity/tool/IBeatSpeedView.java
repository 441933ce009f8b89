/*
 * Shows a tempo dial whose needle rotation and number label follow a value held between 30 and
 * 300, plus a toggle that starts or resets the beat through a BeatCallback. Touches on the needle
 * go to a SpeedTouchListener bound to this view. rotateBy moves the needle and the value together
 * at two degrees per unit and notifies the callback, while rotateTo and setValue update without
 * notifying it. onLayout records the center that computeTouchAngle measures from, so angles only
 * make sense after layout.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

/**
 * 节拍器表盘
 */
public class IBeatSpeedView extends LinearLayout implements View.OnClickListener {
	/**
	 * Current beat value, clamped to 30–300 by setValue; rotateBy and rotateTo change it together
	 * with the needle.
	 */
	private float value;
	private Bitmap dialBitmap;
	private ImageView dialImage;
	private ImageView needle;
	private TextView valueText;
	int centerX;
	int centerY;
	int radius;
	double lastAngle;
	double angle;
	boolean pressed;

	private ImageView toggleButton;
	private BeatCallback listener;
	private OnTouchListener touchListener = new SpeedTouchListener(this);

	public IBeatSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_beat_speed_view, this, true);
		toggleButton = (ImageView) findViewById(R.id.toggle);
		toggleButton.setOnClickListener(this);

		dialImage = (ImageView) findViewById(R.id.dial);
		needle = (ImageView) findViewById(R.id.needle);
		needle.setOnTouchListener(touchListener);
		// The cast requires the dial image's drawable to be a BitmapDrawable; any other drawable
		// type throws ClassCastException here.
		dialBitmap = ((BitmapDrawable) dialImage.getDrawable()).getBitmap();

		valueText = (TextView) findViewById(R.id.value);
	}

	/**
	 * Gives the touch angle in degrees from straight below the center, positive to the left and
	 * negative to the right, then offsets it by the needle's current rotation. Example: a touch
	 * directly left of center has a vertical offset of 0, so acos(0) gives 90, and directly right
	 * gives -90. A touch exactly on the center makes h zero and the result NaN.
	 */
	final float computeTouchAngle(float x, float y) {
		float h = (float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY)
				* (y - centerY));
		float angle = (float) (Math.acos((y - centerY) / h) * 180 / Math.PI);
		if (x > centerX)
			angle = -angle;
		return (angle + needle.getRotation());
	}

	public void setValue(float f) {
		if (f < 30)
			f = 30;
		if (f > 300)
			f = 300;
		this.value = f;
		this.valueText.setText(String.valueOf((int)value));
	}

	public void setListener(BeatCallback listener) {
		this.listener = listener;
	}

	/**
	 * The target is clamped into 30–300 before turning, so rotateTo(10) acts as rotateTo(30);
	 * unlike rotateBy, it does not notify the listener.
	 */
	public void rotateTo(float angle) {
		if (angle < 30)
			angle = 30;
		if (angle > 300)
			angle = 300;
		// Two degrees of needle turn per unit of value: going from 120 to 150 turns the needle 60
		// degrees.
		float a = (angle - value) * 2;
		needle.setRotation(needle.getRotation() + a);
		setValue(angle);
	}

	public void rotateBy(float a) {
		needle.setRotation(needle.getRotation() + a);

		// Half the rotation in degrees is added to the value, the inverse of rotateTo's factor of
		// two; the result is clamped before the listener sees it.
		value += (a / 2);
		if (value < 30) {
			value = 30;
		}
		if (value > 300) {
			value = 300;
		}
		if (listener != null) {
			listener.setBeat((int) value);
		}
		setValue(value);
	}

	@Override
	public void onClick(View v) {
		// A click that ClickGuard.isFastDoubleClick reports is dropped before the toggle state
		// changes.
		if (ClickGuard.isFastDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.toggle:
			// The new selected state decides the call: selected starts the beat, deselected resets
			// it.
			toggleButton.setSelected(!toggleButton.isSelected());
			if (!toggleButton.isSelected()) {
				if (listener != null) {
					listener.reset();
				}
			} else {
				if (listener != null) {
					listener.start();
				}
			}
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
		// radius is taken from the width alone.
		radius = centerX;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
