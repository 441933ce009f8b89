/*
 * Handles taps on a chord category: it clears selection across the category row, stores the tapped
 * chord on the category view, reloads chords when a subcategory tag is set, and copies the chord
 * into the first subcategory entry.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

class ChordCategoryListener implements View.OnClickListener {
	final ChordToolActivity activity;

	ChordCategoryListener(ChordToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int childCount = activity.categoryContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			activity.categoryContainer.getChildAt(i).setSelected(false);
		}

		if (v instanceof IChordCategoryTextView) {
			activity.categoryView.setChord(((IChordCategoryTextView) v)
					.getTag().toString());
			if (activity.categoryView.getTag() != null) {
				activity.loadChords(((IChordCategoryTextView) v).getChord(),
						activity.categoryView.getTag().toString());
			}
		}

		((IChordCategoryTextView) activity.subCategoryContainer.getChildAt(0))
				.setChord(activity.categoryView.getChord());

		v.setSelected(true);
	}

}
