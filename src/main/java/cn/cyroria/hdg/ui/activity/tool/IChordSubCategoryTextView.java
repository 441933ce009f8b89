/*
 * Wraps a single text label for a chord sub-category, set through setLabel, and copies this
 * container's pressed and selected states onto it.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

public class IChordSubCategoryTextView extends RelativeLayout {
	private TextView label;

	/**
	 * This constructor inflates i_chord_text_view and applies the text size from attribute index
	 * 0, defaulting to 21. The context-only constructor inflates i_chord_sub_category_text_view
	 * instead and sets no size. Both expect a TextView with id text_all in their layout.
	 */
	public IChordSubCategoryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_chord_text_view, this, true);
		label = (TextView) findViewById(R.id.text_all);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.IChordTextView);
		label.setTextSize(ta.getFloat(0, 21));
		ta.recycle();
	}

	public IChordSubCategoryTextView(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_chord_sub_category_text_view, this, true);
		label = (TextView) findViewById(R.id.text_all);
	}

	public void setLabel(String chord) {
		label.setText(chord);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Forwarding the state keeps the label's pressed state in step with the container.
		label.setPressed(pressed);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		label.setSelected(selected);
	}

}
