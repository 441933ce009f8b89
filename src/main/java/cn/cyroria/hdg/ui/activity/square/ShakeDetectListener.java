/*
 * Turns a detected shake into one delayed result refresh. It acts only when no result is showing
 * and no shake request is pending, then stops detection, drops any queued result runnable and
 * posts a RefreshRunnable after 250 ms.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.util.OnShakeListener;

class ShakeDetectListener implements OnShakeListener {
  final ShakeActivity activity;

  ShakeDetectListener(final ShakeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShake() {
    if (this.activity.resultShown == false && this.activity.shakeRequest == null) {
      // Setting the flag before the delay makes further shakes during the wait return early.
      this.activity.resultShown = true;
      if (activity.shakeListener.isRunning()) {
        activity.shakeListener.stop();
        activity.handler.removeCallbacks(activity.resultRunnable);
        activity.handler.postDelayed(new RefreshRunnable(this), 250);
      }
    }
  }
}
