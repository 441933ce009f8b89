/*
 * Draws a tuning gauge: a 100 degree scale arc with ticks and labels, a green band for the central
 * ±20 degrees, and a needle. needleAngle is measured from straight up, and positive values turn
 * clockwise. setTargetAngle records the target and runs a MeterAnimationTask on a java.util.Timer,
 * and that timer is cancelled on detach. Geometry is cached from the first draw.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.Timer;

@SuppressWarnings("deprecation")
public class TunerMeterView extends View {

	private RectF arcBounds;
	private Point center;

	/**
	 * The needle starts at -50, which is the left end of the scale, where the "-50" label sits.
	 */
	int needleAngle = -50;
	int targetAngle;
	private Timer animationTimer;
	private Paint needlePaint, tickPaint, minorTickPaint, arcPaint, textPaint;
	private int radius;
	private int viewWidth;
	private float density;

	public TunerMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = ScreenUtil.getScreenDensity(context);
		
		needlePaint = new Paint();
		needlePaint.setAntiAlias(true);
		needlePaint.setColor(getResources().getColor(R.color.app_main_bg));
		needlePaint.setStyle(Paint.Style.STROKE);
		needlePaint.setStrokeWidth(2);

		tickPaint = new Paint();
		tickPaint.setAntiAlias(true);
		tickPaint.setColor(getResources().getColor(R.color.app_main_bg));
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setStrokeWidth(3);

		minorTickPaint = new Paint();
		minorTickPaint.setAntiAlias(true);
		minorTickPaint.setColor(0xffcbcbcb);
		minorTickPaint.setStyle(Paint.Style.STROKE);
		minorTickPaint.setStrokeWidth(2);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(0xff0bc076);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff3e3e3e);
		textPaint.setTextSize(32);

		setWillNotDraw(false);
	}

	private float measureTextWidth(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// drawTicks halves this value to center each label over its tick.
		return bounds.left + bounds.right;
	}

	private void drawTicks(Canvas canvas) {
		// Ticks are drawn every 2 degrees from 220 to 320, which is ±50 around straight up. Every
		// tenth degree gets a 40 px tick, and the rest get 20 px ticks. Because cos(j - 180) =
		// -cos j, subtracting from the center places each point at canvas angle j. The label value
		// is j - 270.
		for (int j = 220; j <= 320; j += 2) {
			float cosx = (float) Math.cos(Math.toRadians(j - 180));
			float siny = (float) Math.sin(Math.toRadians(j - 180));
			if (j % 10 == 0) {
				// Draw long line
				float x = center.x - (radius + 40) * cosx;
				float y = center.y - (radius + 40) * siny;
				canvas.drawLine(x, y, center.x - radius * cosx, center.y - radius
						* siny, tickPaint);
				
				// Draw text
				int angle = j - 270;
				if (Math.abs(angle) == 50 || Math.abs(angle) == 20
						|| Math.abs(angle) == 0) {
					String s;
					if (angle > 0) {
						s = "+" + angle;
					} else {
						s = "" + angle;
					}
					if (angle == 0) {
						s = "0";
					}
					float w = measureTextWidth(s, textPaint);
					canvas.drawText(s, x - w / 2, y - 8, textPaint);
				}
			} else {
				// Draw small line
				canvas.drawLine(center.x - (radius + 20) * cosx,
						center.y - (radius + 20) * siny, center.x - radius
						* cosx, center.y - radius * siny, minorTickPaint);
			}
		}
	}

	private void drawNeedle(Canvas canvas, int degree) {
		// With degree d, the tip lands at (cx + sin d·(r + 40), cy - cos d·(r + 40)). For example,
		// 0 points straight up and -50 points up and to the left, matching the tick labels.
		float sx = (float) Math.sin(Math.toRadians(-degree));
		float cy = (float) Math.cos(Math.toRadians(-degree));

		canvas.drawLine(center.x - sx * (radius + 40), center.y - cy
				* (radius + 40), center.x, center.y, needlePaint);
	}

	public void setTargetAngle(int angle) {
		this.targetAngle = angle;
		if (animationTimer != null) {
			animationTimer.cancel();
		}
		
		int deltaDegree = Math.abs(targetAngle - needleAngle);
		if(deltaDegree == 0){
			return;
		}
		animationTimer = new Timer();
		// The period shrinks as the distance grows: a 30 degree move gives 300 / 30 = 10 ms. A
		// distance over 300 degrees would give 0, and Timer.schedule rejects a non-positive
		// period, so the value is clamped to 1.
		int delay = 300 / deltaDegree;
		if (delay < 1) {
			delay = 1;
		}
		animationTimer.schedule(new MeterAnimationTask(this), 0, delay);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animationTimer != null) {
			animationTimer.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewWidth == 0) {
			viewWidth = getWidth();
		}
		if (radius == 0) {
			radius = getWidth() / 2;
		}
		if (center == null) {
			// The circle's center sits 144 px below radius, so the arc's top is at y = 144. That
			// leaves room above it for the 40 px ticks and the labels drawn 8 px above them.
			center = new Point(radius, radius + 144);
		}
		if (radius == 0) {
			return;
		}
		if (arcBounds == null) {
			arcBounds = new RectF(0, 0 + 144, radius * 2, radius * 2 + 144);
		}
		canvas.drawArc(arcBounds, 220, 100, false, tickPaint);
		drawTicks(canvas);
		canvas.drawArc(arcBounds, (float) (250f), 40, false, arcPaint);
		drawNeedle(canvas, needleAngle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = widthSize;
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			double screenHeightRatio = 0.62d;
			height = (int) (widthSize * screenHeightRatio);
			// Without an exact height, a width of 1080 gives 1080 × 0.62 = 669, minus 72, for a
			// height of 597.
			height -= 72; // Just for adjustment
		}
		setMeasuredDimension(width, height);
	}
}
