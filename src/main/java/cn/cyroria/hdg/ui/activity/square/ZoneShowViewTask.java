/*
 * Makes the shake score view visible when run, reaching the activity through the
 * ShakeResponseListener it holds.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.view.View;

class ZoneShowViewTask implements Runnable {
  final ShakeResponseListener outerHolder;

  ZoneShowViewTask(final ShakeResponseListener outerHolder) {
    this.outerHolder = outerHolder;
  }

  @Override
  public void run() {
    outerHolder.activity.shakeScoreView.setVisibility(View.VISIBLE);
  }
}
