/*
 * Timer callback that posts each tick as CountdownTickTask to the activity handler, so view
 * updates leave the Timer thread.
 */
package cn.cyroria.hdg.ui.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final BindingCountdownTask task;

    CountdownTimerTask(BindingCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.handler.post(new CountdownTickTask(this));
    }
}
