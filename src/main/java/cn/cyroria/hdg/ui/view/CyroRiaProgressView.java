/*
 * Draws a circular progress ring: a track circle, an arc from 12 o'clock sweeping clockwise in
 * proportion to progress out of 100, and a knob at the arc's end. In indeterminate mode only the
 * track and a knob at indeterminateProgress are drawn. Three runnables built with this view are
 * posted by setTargetProgress, finishProgress and setBlinking, each removed before it is posted so
 * at most one copy of each is queued. The stopped flag, which isActive returns, is set by
 * setActiveColors and cleared by setNormalColors, and setTargetProgress sets it to its argument.
 */
package cn.cyroria.hdg.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CyroRiaProgressView extends View
{
    /**
     * Progress is a percentage that drives the arc sweep and the knob angle; finishProgress and a
     * falling target reset it to 0.
     */
    float progress;
    float indeterminateProgress;
    /**
     * The last target given to setTargetProgress, compared with the next one to decide whether
     * progress restarts from 0.
     */
    int targetValue;
    boolean paused;
    boolean indeterminate;
    private Runnable finishRunnable;
    boolean stopped;
    private Paint trackPaint;
    Paint arcPaint;
    Paint ringPaint;
    Paint knobPaint;
    private Paint knobFillPaint;
    private RectF arcBounds;
    Runnable blinkRunnable;
    Runnable startRunnable;
    /**
     * Its parity picks the knob and ring alpha: even draws them opaque, odd at 127 of 255.
     */
    byte blinkPhase;
    boolean blinking;
    boolean animating;

    public CyroRiaProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progress = 0.0F;
        indeterminateProgress = 0.0F;
        blinking = false;
        finishRunnable = new CyroRiaProgressTickRunnable(this);
        stopped = false;
        startRunnable = new CyroRiaProgressFillRunnable(this);
        blinkRunnable = new CyroRiaProgressTicker(this);
        trackPaint = new Paint();
        trackPaint.setColor(0xffc0c0c0);
        trackPaint.setStyle(android.graphics.Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2.0F);
        trackPaint.setAntiAlias(true);
        knobFillPaint = new Paint();
        knobFillPaint.setColor(-1);
        knobFillPaint.setStyle(android.graphics.Paint.Style.FILL);
        knobFillPaint.setAntiAlias(true);
        knobPaint = new Paint();
        knobPaint.setColor(0xffc0c0c0);
        knobPaint.setStyle(android.graphics.Paint.Style.FILL);
        knobPaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setColor(0xffc0c0c0);
        ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(2.0F);
        arcPaint = new Paint();
        arcPaint.setColor(0xffc0c0c0);
        arcPaint.setStyle(android.graphics.Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(2.0F);
        arcBounds = new RectF();
    }

    /**
     * Restores the normal colors, zeroes progress and target, and records the mode for onDraw.
     * finishRunnable is queued in either mode, unlike the fill and blink runnables, which are
     * skipped when indeterminate.
     */
    public void finishProgress(boolean indeterminate)
    {
        animating = false;
        paused = false;
        setNormalColors();
        targetValue = 0;
        progress = 0.0F;
        this.indeterminate = indeterminate;
        removeCallbacks(finishRunnable);
        post(finishRunnable);
    }

    public boolean isActive()
    {
        return stopped;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (getWidth() != 0)
        {
            int center = getWidth() / 2;
            // Example: a width of 200 gives center 100 and radius 83, leaving 17 px so the 16 px
            // knob disc stays inside the view. Only the width is read, so the drawing assumes a
            // square view.
            int radius = center - 2 - 15;
            canvas.drawCircle(center, center, radius, trackPaint);
            if (!indeterminate)
            {
                arcBounds.left = center - radius;
                arcBounds.top = center - radius;
                arcBounds.right = center + radius;
                arcBounds.bottom = center + radius;
                // The sweep starts at 270 degrees, which is 12 o'clock, and spans progress times
                // 3.6 cut to whole degrees, so progress 25 gives 90.
                canvas.drawArc(arcBounds, 270F, (int)(progress / 100.0 * 360.0), false, arcPaint);
                if (blinkPhase % 2 == 0)
                {
                    knobPaint.setAlpha(255);
                    ringPaint.setAlpha(255);
                } else
                {
                    knobPaint.setAlpha(127);
                    ringPaint.setAlpha(127);
                }
                // knob sits on the ring at the angle of the current progress, starting at 12 o'clock
                int knobX = (int)(center + Math.sin(progress / 100.0 * 360.0 / 180.0 * 3.141592653589793) * radius);
                // At progress 25 the angle is 90 degrees, so with center 100 and radius 83 the
                // knob lands at (183, 100).
                int knobY = (int)(center - Math.cos(progress / 100.0 * 360.0 / 180.0 * 3.141592653589793) * radius);
                // Drawn in order: a 16 px filled disc under a 10 px dot and a 15 px stroked ring,
                // all centred on the knob point.
                canvas.drawCircle(knobX, knobY, 16F, knobFillPaint);
                canvas.drawCircle(knobX, knobY, 10F, knobPaint);
                canvas.drawCircle(knobX, knobY, 15F, ringPaint);
            } else
            {
                if (blinkPhase % 2 == 0)
                {
                    knobPaint.setAlpha(255);
                    ringPaint.setAlpha(255);
                } else
                {
                    knobPaint.setAlpha(127);
                    ringPaint.setAlpha(127);
                }
                // Same knob geometry as the determinate branch, but the angle comes from
                // indeterminateProgress and no arc is drawn.
                int knobX = (int)(center + Math.sin(indeterminateProgress / 100.0 * 360.0 / 180.0 * 3.141592653589793) * radius);
                int knobY = (int)(center - Math.cos(indeterminateProgress / 100.0 * 360.0 / 180.0 * 3.141592653589793) * radius);
                canvas.drawCircle(knobX, knobY, 16F, knobFillPaint);
                canvas.drawCircle(knobX, knobY, 10F, knobPaint);
                canvas.drawCircle(knobX, knobY, 15F, ringPaint);
            }
        }
    }

    public void setActiveColors()
    {
        stopped = true;
        arcPaint.setColor(0xff00c0d0);
        knobPaint.setColor(0xff00c0d0);
        ringPaint.setColor(0xff00c0d0);
        invalidate();
    }

    public void setBlinking(boolean blink)
    {
        // Any pending blink is dropped first, so turning blinking off stops it.
        removeCallbacks(blinkRunnable);
        // Resetting the phase to 0 makes the next draw opaque. blinking reads true while the
        // runnable is posted and ends equal to blink; in indeterminate mode, blink true posts
        // nothing.
        blinkPhase = 0;
        blinking = true;
        if (blink)
        {
            if (!indeterminate)
                post(blinkRunnable);
        } else
        {
            // Turning blinking off redraws at once with the reset phase, leaving the knob opaque.
            invalidate();
        }
        blinking = blink;
    }

    public void setNormalColors()
    {
        stopped = false;
        arcPaint.setColor(0xff6e6e6e);
        knobPaint.setColor(0xff6e6e6e);
        ringPaint.setColor(0xff6e6e6e);
        invalidate();
    }

    /**
     * true and false apply the same colors, and only outside indeterminate mode; the flag itself
     * is stored in every case.
     */
    public void setPaused(boolean paused)
    {
        this.paused = paused;
        if (!indeterminate)
        {
            arcPaint.setColor(0xffc0c0c0);
            knobPaint.setColor(0xffc0c0c0);
            ringPaint.setColor(0xffc0c0c0);
            invalidate();
        }
    }

    /**
     * Example: a target of 80 followed by 30 resets progress to 0, while 30 followed by 80 keeps
     * it. startRunnable is posted only outside indeterminate mode.
     */
    public void setTargetProgress(int target, boolean active)
    {
        stopped = active;
        removeCallbacks(startRunnable);
        if (targetValue > target)
            progress = 0.0F;
        targetValue = target;
        // finishProgress clears animating again.
        animating = true;
        if (!indeterminate)
            post(startRunnable);
    }
}
