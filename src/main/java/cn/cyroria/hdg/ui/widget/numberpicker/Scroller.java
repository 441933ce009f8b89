package cn.cyroria.hdg.ui.widget.numberpicker;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Tracks scroll offsets over time for a programmatic scroll or a fling. The
 * scroller does not apply the positions to a view; the caller reads them
 * after {@link #computeScrollOffset()} and applies them itself.
 */
public class Scroller {
	private int mode;

	private int startX;
	private int startY;
	private int finalX;
	private int finalY;

	private int minX;
	private int maxX;
	private int minY;
	private int maxY;

	private int currX;
	private int currY;
	private long startTime;
	private int duration;
	private float deltaX;
	private float deltaY;
	private float durationReciprocal;
	private float deceleration;
	private boolean finished = true;
	private Interpolator interpolator;
	/**
	 * ln(0.75)/ln(0.9) is about 2.73. It is the exponent relating fling velocity to duration and
	 * distance below.
	 */
	private static float decelerationRate = (float) (Math.log(0.75) / Math
			.log(0.9));
	private static float velocityScale = 800.0f;
	private static float inflection = 0.4f;

	private static float inflectionTail = 1.0f - inflection;
	private final float physicalCoeff;
	private boolean flywheel;
	private float currVelocity;

	private static final float[] splinePositions = new float[101];

	// Precomputes the fling spline by bisection for 101 evenly spaced samples.
	static {
		// lower is kept between samples because the curve rises with x, so each search starts
		// where the previous one ended.
		float lower = 0.0f;

		for (int i = 0; i <= 100; i++) {
			final float percent = i / 100.0f;
			float upper = 1.0f;

			float x;
			float coef;
			do {
				x = lower + (upper - lower) / 2.0f;
				coef = 3.0f * x * (1.0f - x);
				final float result = coef
						* (((1.0f - x) * inflection) + inflectionTail * x)
						+ x * x * x;

				if (Math.abs(result - percent) < 0.00001) {
					break;
				} else if (result > percent) {
					upper = x;
				} else {
					lower = x;
				}
			} while (true);
			// The stored value is x³ + 3x(1−x) at the solved x.
			splinePositions[i] = x * x * x + coef;
		}
		// Forced to exactly 1 so a finished fling covers the full distance.
		splinePositions[100] = 1.0f;
	}

	private static float splineTimeScale = 8.0f;

	private static float splineNormalizer = 1.0f;

	static {
		// Static initialisers run in source order. When this runs, splineTimeScale is already 8
		// and splineNormalizer is still 1, so viscousFluid(1) gives the raw value and the
		// normaliser makes later calls return 1 at x = 1.
		splineNormalizer = 1.0f / viscousFluid(1.0f);
	}

	/**
	 * Create a Scroller with the default (viscous) interpolator.
	 */
	public Scroller(Context context) {
		this(context, null);
	}

	/**
	 * Create a Scroller with the specified interpolator. If the interpolator is
	 * null, the default (viscous) interpolator will be used.
	 */
	public Scroller(Context context, Interpolator interpolator) {
		this(context, interpolator, true);
	}

	public Scroller(Context context, Interpolator interpolator, boolean flywheel) {
		this.interpolator = interpolator;
		// Density × 160 gives pixels per inch.
		physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
		deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
		this.flywheel = flywheel;
	}

	/**
	 * Eased progress for timed scrolls. Input is scaled by 8, the start is
	 * linear-minus-exponential, and the tail begins at 1/e.
	 */
	static float viscousFluid(float x) {
		x *= splineTimeScale;
		float expx;
		if (x < 1.0f) {
			expx = x - (1.0f - (float) Math.exp(-x));
		} else {
			final float start = 0.36787945f;
			expx = start + (1.0f - start) * (1.0f - (float) Math.exp(1.0f - x));
		}
		return expx * splineNormalizer;
	}

	private float computeDeceleration(float friction) {
		// Gravity in m/s² × 39.37 inches per metre × pixels per inch × friction gives a
		// deceleration in px/s².
		return 9.80665f * 39.37f * physicalCoeff * friction;
	}

	/**
	 * Start scrolling by providing a starting point, the distance to travel
	 * and the duration.
	 * 
	 * @param startX
	 *            Starting horizontal scroll offset in pixels. Positive numbers
	 *            will scroll the content to the left.
	 * @param startY
	 *            Starting vertical scroll offset in pixels. Positive numbers
	 *            will scroll the content up.
	 * @param dx
	 *            Horizontal distance to travel. Positive numbers will scroll
	 *            the content to the left.
	 * @param dy
	 *            Vertical distance to travel. Positive numbers will scroll the
	 *            content up.
	 * @param duration
	 *            Duration of the scroll in milliseconds.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		// With a duration of 0, the first computeScrollOffset jumps straight to the final
		// position.
		durationReciprocal = 1.0f / this.duration;
	}

	/**
	 * Start scrolling based on a fling gesture. The distance travelled will
	 * depend on the initial velocity of the fling.
	 * 
	 * @param startX
	 *            Starting point of the scroll (X)
	 * @param startY
	 *            Starting point of the scroll (Y)
	 * @param velocityX
	 *            Initial velocity of the fling (X) measured in pixels per
	 *            second.
	 * @param velocityY
	 *            Initial velocity of the fling (Y) measured in pixels per
	 *            second
	 * @param minX
	 *            Minimum X value. The scroller will not scroll past this point.
	 * @param maxX
	 *            Maximum X value. The scroller will not scroll past this point.
	 * @param minY
	 *            Minimum Y value. The scroller will not scroll past this point.
	 * @param maxY
	 *            Maximum Y value. The scroller will not scroll past this point.
	 */
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// A new fling adds the running fling's velocity, but only when both axes keep the same
		// sign.
		if (flywheel && !finished) {
			final float oldVel = getCurrVelocity();

			final float dx = (finalX - this.startX);
			final float dy = (finalY - this.startY);
			final float hyp = FloatMath.sqrt(dx * dx + dy * dy);

			final float ndx = dx / hyp;
			final float ndy = dy / hyp;

			final float oldVelocityX = ndx * oldVel;
			final float oldVelocityY = ndy * oldVel;
			if (Math.signum(velocityX) == Math.signum(oldVelocityX)
					&& Math.signum(velocityY) == Math.signum(oldVelocityY)) {
				velocityX += oldVelocityX;
				velocityY += oldVelocityY;
			}
		}

		mode = 1;
		finished = false;

		final float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY
				* velocityY);
		currVelocity = velocity;

		final double l = Math.log(inflection * velocity / velocityScale);

		// Example: 2000 px/s gives 0.4×2000/800 = 1, so l = 0, duration = 1000 ms and
		// totalDistance = 800 px. A velocity of 0 gives a duration and distance of 0.
		duration = (int) (1000.0 * Math.exp(l / (decelerationRate - 1.0)));
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;

		// For a zero velocity the direction defaults to 1, which is harmless because the distance
		// is 0 too.
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

		final int totalDistance = (int) (velocityScale * Math.exp(l
				* (decelerationRate / (decelerationRate - 1.0))));

		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;

		finalX = Math.round(totalDistance * coeffX) + startX;
		// Pin to minX <= finalX <= maxX
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);

		finalY = Math.round(totalDistance * coeffY) + startY;
		// Pin to minY <= finalY <= maxY
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}

	/**
	 * Force the finished field to a particular value.
	 * 
	 * @param finished
	 *            The new finished value.
	 */
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	/**
     * Returns whether the scroller has finished scrolling.
     * 
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return finished;
    }

	/**
	 * Returns the current Y offset in the scroll.
	 * 
	 * @return The new Y offset as an absolute distance from the origin.
	 */
	public final int getCurrY() {
		return currY;
	}

	/**
	 * Returns the current velocity.
	 * 
	 * @return The original velocity less the deceleration. Result may be
	 *         negative.
	 */
	public float getCurrVelocity() {
		return currVelocity - deceleration * timePassed() / 2000.0f;
	}

	/**
	 * Returns the start Y offset in the scroll.
	 * 
	 * @return The start Y offset as an absolute distance from the origin.
	 */
	public final int getStartY() {
		return startY;
	}

	/**
	 * Returns the final Y offset in the scroll.
	 * 
	 * @return The final Y offset as an absolute distance from the origin.
	 */
	public final int getFinalY() {
		return finalY;
	}

	/**
	 * Call this when you want to know the new location. Returns false if the
	 * scroller had already finished; otherwise updates the current position
	 * and returns true.
	 */
	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}

		// An elapsed time at or past duration always ends the scroll at the final position.
		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

		if (timePassed < duration) {
			switch (mode) {
			case 0:
				float sc = timePassed * durationReciprocal;

				if (interpolator == null) {
					sc = viscousFluid(sc);
				} else {
					sc = interpolator.getInterpolation(sc);
				}
				currX = startX + Math.round(sc * deltaX);
				currY = startY + Math.round(sc * deltaY);
				break;
			case 1:
				final float timePassedRatio = (float) timePassed / duration;
				// The ratio stays below 1 here, so index is at most 99 and index + 1 stays inside
				// the 101-entry table.
				final int index = (int) (100.0f * timePassedRatio);
				float distanceRatio;

				final float currentX = index / 100.0f;
				final float nextX = (index + 1) / 100.0f;
				final float currentMapping = splinePositions[index];
				// Linear interpolation between neighbouring samples. Example: ratio 0.255 lands
				// halfway between samples 25 and 26.
				distanceRatio = currentMapping + ((timePassedRatio - currentX)
						/ (nextX - currentX)
						* (splinePositions[index + 1] - currentMapping));

				currX = startX + Math.round(distanceRatio * (finalX - startX));
				currX = Math.min(currX, maxX);
				currX = Math.max(currX, minX);

				currY = startY + Math.round(distanceRatio * (finalY - startY));

				currY = Math.min(currY, maxY);
				currY = Math.max(currY, minY);

				// A fling can finish early once both clamped coordinates reach their targets.
				if (currX == finalX && currY == finalY) {
					finished = true;
				}
				break;
			}
		} else {
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		return true;
	}
	
	public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
