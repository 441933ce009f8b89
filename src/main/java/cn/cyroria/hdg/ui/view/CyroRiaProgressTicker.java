package cn.cyroria.hdg.ui.view;

/**
 * Each run bumps blinkPhase, redraws, and reposts itself every 500 ms, so it never stops by
 * itself.
 */
class CyroRiaProgressTicker implements Runnable {
	
	final CyroRiaProgressView progressView;

	CyroRiaProgressTicker(CyroRiaProgressView progressView) {
		this.progressView = progressView;
	}

	@Override
	public void run() {
		++progressView.blinkPhase;
		progressView.invalidate();
		progressView.postDelayed(this, 500L);
	}

}
