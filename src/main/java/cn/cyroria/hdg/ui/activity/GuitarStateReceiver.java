/*
 * Receives broadcasts for MainTabActivity; only the guitar_state_changed action is handled, by
 * reading its guitar_state int extra with -1 as the default when missing.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GuitarStateReceiver extends BroadcastReceiver
{
    final MainTabActivity activity;

    GuitarStateReceiver(MainTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Exceptions raised here are caught and dropped.
        try
        {
            if ("cn.cyroria.hdg.receiver.guitar_state_changed".equals(intent.getAction()))
            {
                intent.getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1);
            }
        }
        catch (Exception e) { }
    }
}
