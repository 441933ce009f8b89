/*
 * Looks up a row's time text, value text and top and bottom line views once, so CyroRiaListAdapter
 * can reuse them on each bind without repeated lookups.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class CyroRiaViewHolder {
	final TextView timeView;
	final TextView valueView;
	final View topLine;
	final View bottomLine;

	CyroRiaViewHolder(View v) {
		timeView = (TextView) v.findViewById(R.id.time);
		valueView = (TextView) v.findViewById(R.id.value);
		topLine = v.findViewById(R.id.line_top);
		bottomLine = v.findViewById(R.id.line_bottom);
	}
}
