/*
 * Forwards a row click to the adapter's listener with the item at the position captured when the
 * row was bound.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

import cn.cyroria.hdg.bean.GuitarItem;

class GuitarItemClickListener implements View.OnClickListener {
	final GuitarListAdapter adapter;
	private final int position;

	GuitarItemClickListener(GuitarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			// Looked up at click time, so if the list changed since binding this is whatever now
			// sits at that position.
			GuitarItem item = adapter.getItemAt(position);
			adapter.listener.onItemClick(item);
		}
	}
}
