/*
 * Runs one second of the bind countdown on the activity's handler. It reads the number shown in
 * hintView, decrements it and writes it back. At zero it binds the first list item, closes the
 * popup and cancels the timer.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.GuitarItem;

class CountdownTickTask implements Runnable {
    final CountdownTimerTask task;

    CountdownTickTask(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            int second = Integer.parseInt(task.task.activity.hintView.getText().toString());
            second--;
            // Example: when hint 1 is read it becomes 0 and the bind happens, so no 0 is ever
            // displayed.
            if (second <= 0) {
                task.task.activity.bindGuitar((GuitarItem) task.task.activity.guitarAdapter.getItem(0));
                task.task.activity.popupWindow.dismiss();
                task.task.activity.scanTimer.cancel();
            } else {
                task.task.activity.hintView.setText(second + "");
            }

        } catch (Exception e) {
        }
    }
}
