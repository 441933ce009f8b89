/*
 * Runnable that scrolls the OverScrollView vertically to the content view's top padding.
 */
package cn.cyroria.hdg.ui.widget;

class ScrollToPaddingTask implements Runnable {
	final OverScrollView scrollView;

	ScrollToPaddingTask(OverScrollView view) {
		scrollView = view;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
	}
}
