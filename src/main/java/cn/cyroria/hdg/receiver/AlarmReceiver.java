/*
 * Handles an alarm broadcast. It first reschedules the next alarm, then posts a notification whose
 * text comes from the intent's NOTIFY_CONTENT extra. The notification vibrates, plays the default
 * sound and dismisses itself when tapped. It always uses id 101, so a new alarm replaces any
 * earlier one still showing.
 */
package cn.cyroria.hdg.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.AlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String notifyContent = intent.getStringExtra("NOTIFY_CONTENT");
        // The next alarm is scheduled before the notification is built, so an exception while
        // notifying does not stop the repeating chain.
        AlarmScheduler.scheduleAlarm(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("练琴助手")
                .setContentText(notifyContent);
        builder.setTicker("该练吉他啦~");
        builder.setAutoCancel(true);
        Intent notifyIntent = new Intent();
        // With request code 0 and FLAG_UPDATE_CURRENT, each alarm reuses the same pending intent
        // rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Defaults are OR-ed in after build(), so they add to whatever defaults the builder
        // already set instead of replacing them.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, notification);
    }
}
