/*
 * Turns a list row index into an adapter index by subtracting header views, so row 1 with one
 * header is item 0, and passes the row's child 0, the view tagged with the holder, to
 * toggleExpand.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final RecorderListActivity activity;

	RecordItemClickListener(RecorderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		int index = i - activity.recordList.getHeaderViewsCount();
		ViewGroup itemContainer = (ViewGroup) view;
		activity.adapter.toggleExpand(index, itemContainer.getChildAt(0));
	}
}
