/*
 * Runs on the view thread after each timer tick: past 600 seconds it calls the fragment's
 * pausePlayback, and in every case it shows the elapsed time.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import cn.cyroria.hdg.util.DateFormatUtil;

class UpdateTimeRunnable implements Runnable {
    final RecordTimerTask task;

    UpdateTimeRunnable(RecordTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.fragment.state > 600) {
            task.owner.fragment.pausePlayback();
        }
        task.owner.fragment.countLabel.setText(DateFormatUtil.formatElapsed((long) (task.owner.fragment.state * 1000)));
    }
}
