/*
 * Forwards a header-row click to the adapter's listener, which is read at click time, and does
 * nothing while that listener is null.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

class GuitarHeaderClickListener implements View.OnClickListener {
	final GuitarListAdapter adapter;

	GuitarHeaderClickListener(GuitarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onHeaderClick();
		}
	}
}
