/*
 * Callbacks GuitarListAdapter fires when a guitar row or the header row is clicked.
 */
package cn.cyroria.hdg.adapter;

import cn.cyroria.hdg.bean.GuitarItem;

public interface GuitarActionListener {
	abstract public void onItemClick(GuitarItem item);
	abstract public void onHeaderClick();
}
