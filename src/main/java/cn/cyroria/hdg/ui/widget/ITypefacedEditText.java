/*
 * EditText that reads a font asset path from its layout attributes and applies the loaded
 * typeface.
 */
package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.cyroria.hdg.R;

public class ITypefacedEditText extends EditText {
	public ITypefacedEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Layout editor previews skip the attribute lookup and font loading.
		if (!isInEditMode()) {
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ITypefacedTextView);
			// An absent or empty path, or a null loaded font, keeps the default typeface.
			String typefaceAssetPath = typedArray.getString(0);
			if (typefaceAssetPath != null && !TextUtils.isEmpty(typefaceAssetPath)) {
				Typeface customFont = TypefaceLoader.getTypeface(getContext(), typefaceAssetPath);
				if (customFont != null) {
					setTypeface(customFont);
				}
			}
			typedArray.recycle();
		}
	}
}
