package cn.cyroria.hdg.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from asset paths once and keeps them for every later view.
 */
public class TypefaceLoader {

	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * Returns null when the asset cannot be read as a font.
	 */
	public static Typeface getTypeface(Context context, String assetPath) {
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				Typeface typeface = null;
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				} catch (RuntimeException e) {
					typeface = null;
				}
				cache.put(assetPath, typeface);
			}
			return cache.get(assetPath);
		}
	}
}
