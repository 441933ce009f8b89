/*
 * Posted 375 ms after a successful QQ login: returns -1 (RESULT_OK), finishes LoginActivity, opens
 * MainTabActivity, then clears qqUserInfoRequest.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;

class QqLoginSuccessRunnable implements Runnable {
    final QqLoginResponseListener listener;

    QqLoginSuccessRunnable(QqLoginResponseListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.setResult(-1);
        listener.activity.finish();
        Intent intent = new Intent(listener.activity,MainTabActivity.class);
        listener.activity.startActivity(intent);
        listener.activity.qqUserInfoRequest = null;
    }
}
