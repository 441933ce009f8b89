/*
 * Click listener that opens the chord tool screen from the given context, unless ClickGuard
 * reports the tap as a fast repeat.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class OpenChordToolListener implements View.OnClickListener {
	final ToolView toolView;
	private final Context context;

	OpenChordToolListener(ToolView toolView, Context context) {
		this.toolView = toolView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick())
			return;
		// An explicit intent to the chord screen, carrying no extras.
		Intent intent = new Intent(this.context, ChordToolActivity.class);
		context.startActivity(intent);
	}

}
