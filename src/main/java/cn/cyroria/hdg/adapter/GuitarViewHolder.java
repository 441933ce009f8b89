/*
 * Caches a row's name text and its item and header layouts, which GuitarListAdapter toggles to
 * show either a guitar or the header.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class GuitarViewHolder {
	final TextView nameView;
	final View itemLayout;
	final View headerLayout;

	GuitarViewHolder(View v) {
		nameView = (TextView) v.findViewById(R.id.name);
		itemLayout = v.findViewById(R.id.item_layout);
		headerLayout = v.findViewById(R.id.addGuitar_layout);
	}
}
