/*
 * Opens the adapter's shared selection dialog with a red confirm option wired to
 * ZonePoseConfirmListener for this card and item.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.ui.activity.square.view.MenuItem;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;
import cn.cyroria.hdg.util.ClickGuard;

class ZonePoseDeleteListener implements View.OnClickListener {
	final ZonePoseAdapter adapter;

	private final View view;
	private final ZonePoseItem item;

	ZonePoseDeleteListener(ZonePoseAdapter adapter, View view,
			ZonePoseItem item) {
		this.adapter = adapter;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}

		// The dialog is built once per adapter, title included, and reused for every later delete.
		if (adapter.selectionDialog == null) {
			adapter.selectionDialog = new ZoneSelectionDialog(
					adapter.getActivity());
			adapter.selectionDialog.setTitle("提示");
		}

		// A new confirm option carrying this card and item is added on each open.
		MenuItem op = new MenuItem("确认删除", R.color.color_red,
				new ZonePoseConfirmListener(this, view, item));
		adapter.selectionDialog.addOption(op);
		adapter.selectionDialog.show();
	}
}
