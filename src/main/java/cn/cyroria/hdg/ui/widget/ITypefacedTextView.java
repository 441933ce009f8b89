package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cyroria.hdg.R;

/**
 * TextView that applies a custom typeface from its attributes and always
 * reports itself as focused.
 */
public class ITypefacedTextView extends TextView {

	public ITypefacedTextView(Context context) {
		this(context, null);
	}

	public ITypefacedTextView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public ITypefacedTextView(Context context, AttributeSet attributeSet, int defU) {
		super(context, attributeSet, defU);
		// Skipped in the layout editor preview, where the default typeface is shown.
		if (!isInEditMode()) {
			// defU is passed as the default style attribute, so a theme style can also supply the
			// typeface path.
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ITypefacedTextView,
					defU, 0);
			String typefaceAssetPath = typedArray.getString(0);
			if (typefaceAssetPath != null && !TextUtils.isEmpty(typefaceAssetPath)) {
				Typeface customFont = TypefaceLoader.getTypeface(getContext(), typefaceAssetPath);
				// A null result keeps the default typeface.
				if (customFont != null) {
					setTypeface(customFont);
				}
			}
			typedArray.recycle();
		}
	}

	// Always focused, so a marquee ellipsize keeps scrolling without real focus.
	@Override
	public boolean isFocused() {
		return true;
	}
}
