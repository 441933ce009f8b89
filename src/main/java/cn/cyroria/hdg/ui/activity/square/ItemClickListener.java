/*
 * Offers a delete option for a tapped reply, but only when the user token matches the thread's
 * author or that reply's author.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.MenuItem;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;

/**
 * 跟帖item点击事件
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final ZoneDooReplyListActivity activity;

	ItemClickListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
		// 只能删除自己发布的，或楼主可删除所有跟帖
		if (activity.zoneDooItem.getUserKey().equals(activity.userToken)
				|| ((ZoneDooItem) activity.adapter.getItemAt(position - activity.listView.getHeaderViewsCount())).getUserKey().equals(
						activity.userToken)) {
			// The raw list position is passed on, and DeleteConfirmClickListener subtracts the
			// header count itself.
			MenuItem item = new MenuItem("删 除", R.color.org_color, new DeleteConfirmClickListener(this, view, position));
			// The dialog is created once and kept on the activity, where
			// DeleteConfirmClickListener dismisses it.
			if (activity.selectionDialog == null) {
				activity.selectionDialog = new ZoneSelectionDialog(activity);
			}
			activity.selectionDialog.addOption(item);
			activity.selectionDialog.show();
		}
	}
}
