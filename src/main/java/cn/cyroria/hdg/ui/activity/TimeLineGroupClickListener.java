/*
 * Toggles a timeline group open or shut on click and ignores fast double clicks. Returning true
 * always marks the click as handled, so the list does not toggle the group a second time.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import cn.cyroria.hdg.util.ClickGuard;

class TimeLineGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final TimeLineActivity activity;

	TimeLineGroupClickListener(TimeLineActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (!ClickGuard.isFastDoubleClick()) {
			if (parent.isGroupExpanded(groupPosition)) {
				parent.collapseGroup(groupPosition);
			} else {
				parent.expandGroup(groupPosition);
			}
		}
		return true;
	}
}
