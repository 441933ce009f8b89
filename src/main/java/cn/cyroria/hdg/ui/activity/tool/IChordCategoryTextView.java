/*
 * Shows a chord root as a letter plus a separate accidental, and rewrites the spelling to suit
 * flatMode. setChord splits the string, accepting the accidental before or after the letter, and
 * turns sharps or flats into the enharmonic form for the current mode. setFlatMode stores the mode
 * and re-renders the last chord. Pressed and selected states are copied to both child texts.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

/**
 * 和弦主类
 */
public class IChordCategoryTextView extends RelativeLayout {
	private TextView rootText;
	private TextView accidentalText;
	private boolean flatMode = false;
	private String chordName;

	public IChordCategoryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_chord_text_view, this, true);
		rootText = (TextView) findViewById(R.id.text_all);
		accidentalText = (TextView) findViewById(R.id.text_sub);

		// Text size comes from attribute index 0 of the IChordTextView styleable, with 21 as the
		// default. The context-only constructor skips this and keeps the layout's own size.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.IChordTextView);
		rootText.setTextSize(ta.getFloat(0, 21));
		ta.recycle();
	}

	public IChordCategoryTextView(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_chord_text_view, this, true);
		rootText = (TextView) findViewById(R.id.text_all);
		accidentalText = (TextView) findViewById(R.id.text_sub);
	}

	/**
	 * chord must not be null. A one-character chord shows only its letter. With flatMode false, a
	 * sharp becomes the flat of the next letter: "C#" gives D♭, and "G#" steps past 'G' and wraps
	 * to A♭. With flatMode true, any second character other than '#' is read as a flat and becomes
	 * the sharp of the previous letter: "D♭" gives C#, and "A♭" wraps to G#. Otherwise the
	 * accidental is kept, with a non-'#' mark shown as '♭'.
	 */
	public void setChord(String chord) {
		this.chordName = chord;
		rootText.setText("");
		accidentalText.setText("");
		if(chord.length() > 0) {
			rootText.setText(chord.charAt(0) + "");
		}
		
		if(chord.length() > 1) {
			char r = chord.charAt(1);
			char c = chord.charAt(0);
			// The accidental may lead, as in "#C"; swapping the two characters makes r always hold
			// the accidental and c the letter.
			if (chord.charAt(0) == '#' || chord.charAt(0) == '♭' || chord.charAt(0) == 'b') {
				r = chord.charAt(0);
				c = chord.charAt(1);
			}
			
			if(r == '#') {
				if (!flatMode) {
					r = (char) (c+1);
					if (r > 'G') {
						c = 'A';
						r = '♭';
					} else {
						c = r;
						r = '♭';
					}
				}
			} else {
				if (flatMode) {
					r = (char) (c-1);
					if (r < 'A') {
						c = 'G';
						r = '#';
					} else {
						c = r;
						r = '#';
					}
				} else {
					r = '♭';
				}
			}
			
			rootText.setText(c + "");
			accidentalText.setText(r + "");
		}
	}

	public void setFlatMode(boolean f) {
		this.flatMode = f;
		// Running setChord again makes a mode change visible at once; before any chord is set,
		// only the flag is stored.
		if(chordName != null) {
			setChord(chordName);
		}
	}

	public boolean isFlatMode() {
		return flatMode;
	}
	
	public String getChord() {
		return this.chordName;
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		accidentalText.setPressed(pressed);
		// Both children get the container's state, so they report pressed together with it.
		rootText.setPressed(pressed);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		accidentalText.setSelected(selected);
		rootText.setSelected(selected);
	}
}
