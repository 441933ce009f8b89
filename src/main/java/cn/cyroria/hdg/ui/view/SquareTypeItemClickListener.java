/*
 * Hides the panel first, then, if a select listener is set, reports with true the title of the
 * actionItems entry at the clicked position; the position indexes that list directly.
 */
package cn.cyroria.hdg.ui.view;

import android.view.View;
import android.widget.AdapterView;

class SquareTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final SquareTypeSelView selectView;
	
	SquareTypeItemClickListener(SquareTypeSelView selectView) {
		this.selectView = selectView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectView.hidePanel();
		
		if (this.selectView.selectListener != null) {
			this.selectView.selectListener.onSelected(this.selectView.actionItems.get(position).title, true);
		}
	}

}
