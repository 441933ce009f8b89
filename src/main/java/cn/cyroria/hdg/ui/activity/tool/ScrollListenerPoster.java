/*
 * Delayed runnable that restores the list's scroll listener after an opening animation has
 * scrolled the expanded item into place.
 */
package cn.cyroria.hdg.ui.activity.tool;

class ScrollListenerPoster implements Runnable {
	private final int position;
	final CollapseAnimatorListener listener;
	
	ScrollListenerPoster(CollapseAnimatorListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		listener.adapter.activity.recordList.setOnScrollListener(new ListScrollListener(this, position));
	}
}
