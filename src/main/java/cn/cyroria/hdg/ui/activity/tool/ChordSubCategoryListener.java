/*
 * Handles taps on a chord subcategory: it clears selection in the subcategory row, stores the
 * tapped view's tag on the category view, reloads chords if a chord is already chosen, and shows
 * the tag as the hint.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

class ChordSubCategoryListener implements View.OnClickListener {
	final ChordToolActivity activity;

	ChordSubCategoryListener(ChordToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int childCount = activity.subCategoryContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			activity.subCategoryContainer.getChildAt(i).setSelected(false);
		}

		if (v instanceof IChordSubCategoryTextView) {
			activity.categoryView.setTag(v
					.getTag().toString());
			// An empty chord skips loading; ChordCategoryListener loads once a chord is set.
			if (activity.categoryView.getChord().length() > 0) {
				activity.loadChords(activity.categoryView.getChord().toString(),
						activity.categoryView.getTag().toString());
			}
			activity.hintView.setText(activity.categoryView.getTag().toString());
		} else if (v instanceof IChordCategoryTextView) {
			activity.categoryView.setTag(v.getTag()
					.toString());
			if (activity.categoryView.getChord().length() > 0) {
				activity.loadChords(activity.categoryView.getChord().toString(),
						activity.categoryView.getTag().toString());
			}
			activity.hintView.setText(activity.categoryView.getTag().toString());
		}

		v.setSelected(true);
	}

}
