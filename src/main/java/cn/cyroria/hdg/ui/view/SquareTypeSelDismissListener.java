/*
 * Click handler placed on the activity's mask layer while the panel is open; it hides the panel
 * through hidePanel.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class SquareTypeSelDismissListener implements View.OnClickListener {
	final SquareTypeSelView owner;

	SquareTypeSelDismissListener(SquareTypeSelView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		owner.hidePanel();
	}
}
