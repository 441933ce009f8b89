/*
 * On click, creates the activity's shared selection dialog with a title if there is none yet, adds
 * a confirm option wired to ClearConfirmClickListener, and shows the dialog.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.square.view.MenuItem;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;

class ClearClickListener implements View.OnClickListener {
	final ZonePoseListActivity activity;

	ClearClickListener(final ZonePoseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is kept on the activity so that ClearConfirmClickListener can dismiss it
		// later.
		if (activity.selectionDialog == null) {
			activity.selectionDialog = new ZoneSelectionDialog(activity);
			activity.selectionDialog.setTitle("提示");
		}

		MenuItem menuItem = new MenuItem("确认清空", R.color.org_color, new ClearConfirmClickListener(this));
		activity.selectionDialog.addOption(menuItem);
		activity.selectionDialog.show();
	}
}
