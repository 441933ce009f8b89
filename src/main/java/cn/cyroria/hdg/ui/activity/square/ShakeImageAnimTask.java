/*
 * Animates the shake hint by switching its image level on the parity of an incremented counter
 * every 500 ms, rescheduling itself until the activity is finishing.
 */
package cn.cyroria.hdg.ui.activity.square;

class ShakeImageAnimTask implements Runnable {
  final ShakeActivity activity;

  ShakeImageAnimTask(final ShakeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.isFinishing() == false) {
      activity.shakeHintView.setImageLevel((++activity.shakeCount) % 2);
      activity.shakeHintView.postDelayed(this, 500);
    }
  }
}
