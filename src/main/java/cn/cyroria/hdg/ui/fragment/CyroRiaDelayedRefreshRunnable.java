package cn.cyroria.hdg.ui.fragment;

/**
 * 45 s after the scan started without a connection: ends the scan state and shows the progress
 * ring again.
 */
class CyroRiaDelayedRefreshRunnable implements Runnable {
    final CyroRiaFragment fragment;

    CyroRiaDelayedRefreshRunnable(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scanActive = false;
        fragment.progressView.finishProgress(false);
        fragment.updateProgress(fragment.progressView.isActive());
    }
}
