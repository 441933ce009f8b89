/*
 * Shows a short toast, first cancelling the one held in the static BaseSwipeActivity.toast, so a
 * new message replaces any still on screen instead of queuing behind it.
 */
package cn.cyroria.hdg.ui.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final BaseSwipeActivity activity;
    private final String message;

    ToastRunnable(BaseSwipeActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        if(BaseSwipeActivity.toast!=null){
            BaseSwipeActivity.toast.cancel();
            BaseSwipeActivity.toast=null;
        }
        BaseSwipeActivity.toast = Toast.makeText(activity,message,0);
        BaseSwipeActivity.toast.show();
    }
}
