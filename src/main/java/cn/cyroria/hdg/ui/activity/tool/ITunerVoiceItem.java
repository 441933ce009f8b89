/*
 * Shows one tuner pitch entry in either a left or a right arrangement, chosen by a layout
 * attribute. Both text views get the same pitch text and their own click listener bound to this
 * item. Only the chosen side's text, icon and bar are made visible. Pressed and selected states
 * are forwarded to both texts.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

public class ITunerVoiceItem extends RelativeLayout {
	private TextView pitchText;
	private TextView pitchTextAlt;
	private ImageView leftIcon;
	private View leftBar;
	private ImageView rightIcon;
	private View rightBar;
	ViewClickCallback listener;

	public ITunerVoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.i_tunner_voice_item, this, true);
		pitchText = (TextView) findViewById(R.id.text_left);
		leftIcon = (ImageView) findViewById(R.id.icon_left);
		leftBar = findViewById(R.id.bar_left);

		pitchTextAlt = (TextView) findViewById(R.id.text_all_alt);
		rightIcon = (ImageView) findViewById(R.id.icon_right);
		rightBar = findViewById(R.id.bar_right);

		// Reuses the IChordTextView styleable: index 1 supplies the pitch text and index 2 the
		// side flag, which defaults to false.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IChordTextView);
		String chord = ta.getString(1);
		pitchText.setText(chord);
		pitchTextAlt.setText(chord);

		pitchText.setOnClickListener(new VoiceItemClickHandler(this));
		pitchTextAlt.setOnClickListener(new VoiceItemClickListener(this));

		// True shows the right-hand set and hides the left; false does the reverse, so exactly one
		// text, icon and bar stay visible.
		boolean r = ta.getBoolean(2, false);
		if (r) {
			pitchTextAlt.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
			rightBar.setVisibility(View.VISIBLE);
			pitchText.setVisibility(View.GONE);
			leftIcon.setVisibility(View.GONE);
			leftBar.setVisibility(View.GONE);
		} else {
			pitchText.setVisibility(View.VISIBLE);
			leftIcon.setVisibility(View.VISIBLE);
			leftBar.setVisibility(View.VISIBLE);
			pitchTextAlt.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			rightBar.setVisibility(View.GONE);
		}
		// recycle() comes after the last read, since a recycled TypedArray must not be used again.
		ta.recycle();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		pitchText.setPressed(pressed);
		pitchTextAlt.setPressed(pressed);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		pitchText.setSelected(selected);
		pitchTextAlt.setSelected(selected);
	}
}
