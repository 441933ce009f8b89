/*
 * Runs after the delete animation delay: it clears the card's animation, removes the item from the
 * adapter, and broadcasts the deletion.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;

import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.ui.fragment.ZonePoseListFragment;

class ZonePoseRemoveTask implements Runnable {
	final ZonePoseConfirmListener parent;

	private final View view;
	private final ZonePoseItem item;

	ZonePoseRemoveTask(ZonePoseConfirmListener parent, View view,
			ZonePoseItem item) {
		this.parent = parent;
		this.view = view;
		this.item = item;
	}

	@Override
	public void run() {
		view.clearAnimation();
		// BaseListAdapter calls notifyDataSetChanged only when the item was actually removed; the
		// broadcast below is sent either way.
		parent.parent.adapter.removeItem(item);
		// tell other lists that the photo was deleted
		ZonePoseListFragment.sendDeletePoseBroadcast(
				parent.parent.adapter.getActivity(), item);
	}
}
