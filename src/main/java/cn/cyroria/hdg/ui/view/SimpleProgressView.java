/*
 * Custom view that draws a circular progress ring. It draws a full circle with the track paint,
 * then a clockwise arc from twelve o'clock whose sweep is progress percent of 360 degrees. The
 * progress and stroke width setters redraw at once, while the colour setters take effect only at
 * the next redraw.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SimpleProgressView extends View {

	/**
	 * Percent value, 50 until set; it is not clamped to 0..100.
	 */
	private int progress = 50;
	private Paint backgroundPaint = new Paint();
	private Paint progressPaint;
	private RectF arcRect;

	public SimpleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.TRANSPARENT);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(1);
		backgroundPaint.setAntiAlias(true);
		progressPaint = new Paint();
		progressPaint.setColor(0xff00c0d0);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(1);
		arcRect = new RectF();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
	}

	public void setTrackColor(int color) {
		backgroundPaint.setColor(color);
	}

	public void setStrokeWidth(int width) {
		backgroundPaint.setStrokeWidth(width);
		progressPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0) {
			return;
		}
		// Only the width is used, so the ring assumes a square view. The circle is inset by one
		// pixel: a width of 100 gives centre (50,50) and radius 49.
		int radius = getWidth() / 2;
		canvas.drawCircle(radius, radius, radius - 1, backgroundPaint);

		arcRect.left = radius - (radius - 1);
		arcRect.top = radius - (radius - 1);
		arcRect.right = radius + (radius - 1);
		arcRect.bottom = radius + (radius - 1);
		// Start angle 270 is the top; progress 25 gives a sweep of (int)(0.25 * 360) = 90 degrees.
		canvas.drawArc(arcRect, 270, (int) (((double) progress / 100) * 360),
				false, progressPaint);
	}
}
