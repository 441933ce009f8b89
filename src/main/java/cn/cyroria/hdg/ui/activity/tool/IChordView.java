/*
 * Draws a chord diagram on a square canvas: a grid of six strings and six fret lines, the starting
 * fret number, a nut bar when the chord starts at fret 1, open and muted markers, a note name
 * under each string, and numbered finger dots. setSize fixes the square's side and derives the
 * cell size and margins, and onMeasure reports that side, so nothing is drawn or measured until
 * setSize gets a nonzero value. setChord copies the chord's frets, string states and fingers, then
 * posts a ChordAnimationTask. Finger dots appear only for fingers that have a rectangle in
 * fingerRects. Touch events go to a GestureDetector with a ChordFlingListener.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.tool.Chord.Finger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和弦绘制主类
 */
public class IChordView extends LinearLayout {
	private Chord chord;
	private String[] noteNames;
	private int[] stringStates;
	private Paint gridPaint;
	private Paint barrePaint;
	private Paint markerPaint;
	private Paint chordNamePaint;
	private Paint fingerTextPaint;
	private Paint fingerFillPaint;
	private Paint subNamePaint;
	private GestureDetector gestureDetector;
	private boolean flatMode;

	int cellSize;
	int marginY;
	int marginX;
	int size = 0;
	int strokeWidth;
	int labelSize;
	/**
	 * Keyed by finger number; onDraw looks up each finger's rectangle here and skips any finger
	 * with no entry.
	 */
	Map<Integer, RectF> fingerRects = new HashMap<Integer, RectF>();
	List<Finger> fingers;
	ChordAnimationCallback listener;

	public IChordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);

		gridPaint = new Paint();
		gridPaint.setColor(getResources().getColor(R.color.main_color));
		gridPaint.setStrokeWidth(1);
		gridPaint.setAntiAlias(true);

		barrePaint = new Paint();
		barrePaint.setColor(getResources().getColor(R.color.main_color));
		barrePaint.setStrokeWidth(12);
		barrePaint.setAntiAlias(true);

		markerPaint = new Paint();
		markerPaint.setColor(getResources().getColor(R.color.main_color));
		markerPaint.setAntiAlias(true);
		markerPaint.setStrokeWidth(1);

		chordNamePaint = new Paint();
		chordNamePaint.setColor(getResources().getColor(R.color.main_color));
		chordNamePaint.setAntiAlias(true);
		chordNamePaint.setStrokeWidth(1);
		
		subNamePaint = new Paint();
		subNamePaint.setColor(getResources().getColor(R.color.main_color));
		subNamePaint.setAntiAlias(true);
		subNamePaint.setStrokeWidth(1);

		fingerFillPaint = new Paint();
		fingerFillPaint.setColor(0xffcbcbcb);
		fingerFillPaint.setAntiAlias(true);
		fingerFillPaint.setStyle(Paint.Style.FILL);

		fingerTextPaint = new Paint();
		fingerTextPaint.setColor(Color.WHITE);
		fingerTextPaint.setAntiAlias(true);
		fingerTextPaint.setStrokeWidth(1);

		gestureDetector = new GestureDetector(new ChordFlingListener(this));
	}

	private float measureWidth(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int textWidth = bounds.left + bounds.right;
		return textWidth;
	}

	private float measureHeight(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int textHeight = bounds.top + bounds.bottom;
		return textHeight;
	}
	
	/**
	 * Example: size 600 gives cellSize 100 and margins of 50, so the five cells between six grid
	 * lines span 50 to 550, exactly the size minus a margin on each side.
	 */
	public void setSize(int size) {
		this.size = size;
		cellSize = (int) (size / 6f);
		marginX = cellSize / 2;
		marginY = cellSize / 2;
		invalidate();
	}

	/**
	 * chord must not be null. labelSize and strokeWidth are derived from cellSize, so they are
	 * zero unless setSize ran first; with cellSize 100 they become 25 and 5.
	 */
	public void setChord(Chord chord) {
		this.chord = chord;
		this.noteNames = this.chord.getFrets();
		this.stringStates = this.chord.getStringStates();
		fingers = this.chord.getFingers();
		labelSize = (int) (cellSize / 4f);
		strokeWidth = (int) (cellSize / 20f);
		post(new ChordAnimationTask(this));
	}

	public void setListener(ChordAnimationCallback listener) {
		this.listener = listener;
	}

	public void setFlatMode(boolean flatMode) {
		this.flatMode = flatMode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returns early until both setSize and setChord have run, because the grid geometry and
		// the string arrays come from them.
		if (size == 0 || chord == null)
			return;

		markerPaint.setTextSize(cellSize / 3.5f);
		chordNamePaint.setTextSize(cellSize / 3.5f);
		subNamePaint.setTextSize(cellSize / 5f);
		fingerTextPaint.setTextSize(cellSize / 3.5f);

		// The nut line is centered half of the bar's 12-pixel stroke below the top margin, so its
		// upper edge meets the first fret line.
		int b = (int) barrePaint.getStrokeWidth();
		if (chord.getStartFret() == 1) {
			canvas.drawLine(marginX, marginY + b / 2, size - marginX, marginY
					+ b / 2, barrePaint);
		}

		// The start fret number sits in the left margin at a tenth of marginX, raised above the
		// grid by 1.15 times its measured height.
		canvas.drawText(chord.getStartFret() + "", marginX / 10f, marginY
				- 1.15f * measureHeight(chord.getStartFret() + "", chordNamePaint),
				chordNamePaint);
		// Each pass draws vertical string line i and horizontal fret line i. The arrays are read
		// at 5 - i, so index 5 is drawn leftmost and index 0 rightmost.
		for (int i = 0; i < 6; i++) {
			canvas.drawLine(marginX + cellSize * i, marginY, marginX
					+ cellSize * i, size - marginY, gridPaint);
			canvas.drawLine(marginX, marginY + cellSize * i, size - marginX,
					marginY + cellSize * i, gridPaint);

			// muted (×) and open (○) string markers
			String xo = "";
			// Only state 0 gives a marker here and state 2 the other; any other value leaves xo
			// empty, so nothing is drawn.
			if (stringStates[5 - i] == 0) {
				xo = "×";
			} else if (stringStates[5 - i] == 2) {
				xo = "○";
			}
			float textHeight = measureHeight(xo, markerPaint);
			float textWidth = measureWidth(xo, markerPaint);
			canvas.drawText(xo, marginX + cellSize * i - textWidth / 2,
					marginY + textHeight / 2, markerPaint);

			// note name under each string, with the accidental in sharp or flat form
			String name = noteNames[5 - i];
			// Uses the same sharp/flat rewriting as IChordCategoryTextView. With flatMode false,
			// "F#" becomes G♭ and "G#" wraps to A♭; with flatMode true, "B♭" becomes A# and "A♭"
			// wraps to G#. Single-character names are drawn as given.
			if (name.length() > 1) {
				char endc = name.charAt(1);
				char bc = name.charAt(0);
				if (name.charAt(0) == '#' || name.charAt(0) == '♭' || name.charAt(0) == 'b') {
					endc = name.charAt(0);
					bc = name.charAt(1);
				}
				
				if(endc == '#') {
					if (!flatMode) {
						endc = '♭';
						bc++;
						if(bc>'G')bc='A';
					}
				} else {
					if (flatMode) {
						endc = '#';
						bc--;
						if(bc<'A')bc='G';
					} else {
						endc = '♭';
					}
				}
				
				float w = measureWidth(bc + "", chordNamePaint);
				float sw = measureWidth(bc + "", subNamePaint);
				float h = measureHeight(endc + "", chordNamePaint);
				float hs = measureHeight(endc + "", subNamePaint);
				// The letter uses the larger name paint and the accidental the smaller sub paint,
				// each offset by half-widths so the pair sits around the string's x position.
				canvas.drawText(bc + "", marginX + cellSize * i - w/2f - sw/2f,
						size - marginY - h * 1.5f, chordNamePaint);
				canvas.drawText(endc + "", marginX + cellSize * i + w/2f - sw/2f,
						size - marginY - hs * 1.5f, subNamePaint);
			} else {
				float w = measureWidth(name, chordNamePaint);
				float h = measureHeight(name, chordNamePaint);
				canvas.drawText(name, marginX + cellSize * i - w / 2, size
						- marginY - h * 1.5f, chordNamePaint);
			}
		}
		// Row i draws fingers whose fret is i + 1, so only fingers on frets 1 to 6 can appear.
		for (int i = 0; i < 6; i++) {
			for (Finger f : fingers) {
				if (i == f.getFret() - 1) {
					if (fingerRects != null) {
						RectF rect = fingerRects.get(f.getFinger());
						if (rect != null) {
							// A corner radius of half the rectangle's height fully rounds its
							// short ends; the same value sets the finger number's text size.
							int rr = (int) ((rect.bottom - rect.top) / 2f);
							canvas.drawRoundRect(rect, rr, rr, fingerFillPaint);
							String str = f.getFinger() + "";
							fingerTextPaint.setTextSize(rr);
							float textWidth = measureWidth(str, fingerTextPaint);
							float textHeight = measureHeight(str,
									fingerTextPaint);
							canvas.drawText(str,
									rect.centerX() - textWidth / 2,
									rect.centerY() - textHeight / 2,
									fingerTextPaint);
						}
					}
				}
			}
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning the detector's result lets child views receive touches unless the detector
		// consumes the event.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's measure spec is overridden, so the view always reports size by size, which
		// is 0 by 0 before setSize.
		setMeasuredDimension(size, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true claims the whole event stream, so the detector also gets the move and up
		// events after the down.
		return true;
	}
}
