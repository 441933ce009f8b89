/*
 * Hides the owning select view's panel; the delayed item-click listener posts it to run 100 ms
 * after a selection.
 */
package cn.cyroria.hdg.ui.view;

class SquareTypeDeferredHideTask implements Runnable {
	
	final SquareTypeItemDelayedClickListener parent;
	
	SquareTypeDeferredHideTask(SquareTypeItemDelayedClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.selectView.hidePanel();
	}

}
