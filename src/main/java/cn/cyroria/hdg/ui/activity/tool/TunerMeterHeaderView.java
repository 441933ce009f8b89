/*
 * Draws a cyan band whose height is the width divided by 3.75, with a white filled arc near the
 * top. For example, a width of 1080 gives a height of 288.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TunerMeterHeaderView extends View {

	private RectF arcBounds;
	private Paint arcPaint = new Paint();
	private int centerX;
	private int arcWidth;

	public TunerMeterHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(Color.WHITE);
		arcPaint.setStyle(Paint.Style.FILL);

		setBackgroundColor(0xff00c0d0);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (arcWidth == 0) {
			arcWidth = getWidth();
		}
		if (centerX == 0) {
			centerX = getWidth() / 2;
		}
		if (centerX == 0) {
			return;
		}
		if (arcBounds == null) {
			// The bounds form a circle 3 × centerX across, centered horizontally, whose top edge
			// sits 36 px down. Sweeping from 220 to 320 degrees covers the 100 degrees around
			// straight up. Bounds are cached from the first non-zero width and are not updated if
			// the size changes later.
			arcBounds = new RectF(-0.5f * centerX, 0 + 36, 2.5f * centerX,
					centerX * 3 + 36);
		}
		canvas.drawArc(arcBounds, 220, 100, false, arcPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);

		int height;
		double screenHeightRatio = 3.75d;
		height = (int) (widthSize / screenHeightRatio);

		setMeasuredDimension(widthSize, height);
	}
}
