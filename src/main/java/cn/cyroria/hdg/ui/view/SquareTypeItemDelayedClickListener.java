/*
 * Reports the clicked item's title with false, taking it from the list given at construction, then
 * posts a task on tabList that hides the panel 100 ms later, so the callback runs while the panel
 * is still shown.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SquareTypeItemDelayedClickListener implements AdapterView.OnItemClickListener {
	
	final SquareTypeSelView selectView;
	private final List items;
	
	SquareTypeItemDelayedClickListener(SquareTypeSelView selectView, List items) {
		this.selectView = selectView;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.selectView.selectListener != null) {
			SquareTypeItem typeItem = (SquareTypeItem) this.items.get(position);
			this.selectView.selectListener.onSelected(typeItem.title, false);
		}
		
		this.selectView.tabList.postDelayed(new SquareTypeDeferredHideTask(this), 100L);
	}

}
