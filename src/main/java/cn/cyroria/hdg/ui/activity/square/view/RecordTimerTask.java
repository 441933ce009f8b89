/*
 * Each tick adds one second to the fragment's recorded time on the Timer thread and posts the
 * label update to the view's thread.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final RecordToggleClickListener owner;

    RecordTimerTask(RecordToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.state++;
        owner.fragment.countLabel.post(new UpdateTimeRunnable(this));
    }
}
