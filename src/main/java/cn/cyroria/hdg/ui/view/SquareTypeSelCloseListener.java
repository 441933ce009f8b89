/*
 * Click handler for the panel container that hides the panel through hidePanel, which does nothing
 * when the panel is closed.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;

class SquareTypeSelCloseListener implements View.OnClickListener {
	final SquareTypeSelView owner;

	SquareTypeSelCloseListener(SquareTypeSelView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		owner.hidePanel();
	}
}
