/*
 * Confirms the deletion of one reply: it closes the dialog, then asks the activity to remove the
 * item at the clicked row.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.util.ClickGuard;

class DeleteConfirmClickListener implements View.OnClickListener {
	final ItemClickListener owner;
	private final View view;
	private final int position;

	DeleteConfirmClickListener(final ItemClickListener owner, final View view, final int position) {
		this.owner = owner;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		if (!ClickGuard.isFastDoubleClick()) {
			owner.activity.selectionDialog.dismiss();
			// List positions count header views, so subtracting them gives the adapter index; for
			// example, position 3 with one header is item 2.
			owner.activity.removeReply(this.view, (ZoneDooItem) owner.activity.adapter.getItemAt(position
					- owner.activity.listView.getHeaderViewsCount()), position - owner.activity.listView.getHeaderViewsCount());
		}
	}
}
