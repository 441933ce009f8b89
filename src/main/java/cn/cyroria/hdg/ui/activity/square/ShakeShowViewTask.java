/*
 * A Runnable that makes the shake activity's score view visible when it runs.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class ShakeShowViewTask implements Runnable {
  final ShakeActivity activity;

  ShakeShowViewTask(final ShakeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.shakeScoreView.setVisibility(View.VISIBLE);
  }
}
