/*
 * Turns the stored plan into one wake-up broadcast to AlarmReceiver, or cancels it. scheduleAlarm
 * finds the next occurrence of the plan's hour and minute, then moves forward to a day whose bit
 * is set in the week mask. cancelAlarm builds an intent with the same action, receiver class and
 * request code 0, and omits the extra. Intent matching ignores extras, so that PendingIntent still
 * matches the scheduled one. Those three values must stay identical in both methods.
 */
package cn.cyroria.hdg.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * 提醒设置
 * 
 */
public class AlarmScheduler {
    
    @SuppressWarnings("deprecation")
	public static void scheduleAlarm(Context context) {
        PlanInfoBean planInfo = PlanInfoBean.getPlan(context);
        // No plan, or any getR value other than 1, clears an alarm set earlier instead of leaving
        // it in place.
        if(planInfo == null || planInfo.getR() != 1) {
            cancelAlarm(context);
            return;
        }
        
        int t = planInfo.getT();
        // t is split as milliseconds: 27,000,000 gives hour 7 and minute 30.
        int scheHour = t / 3600000;
        int scheMinute = (t - (t / 3600000) * 3600000) / 60000;
        Calendar scheCalendar = Calendar.getInstance();
        // A time already reached today moves to tomorrow. At 08:15, a plan for 08:15 goes to the
        // next day, because an equal minute counts as passed.
        if (scheHour < scheCalendar.get(Calendar.HOUR_OF_DAY)) {
            scheCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if (scheHour == scheCalendar.get(Calendar.HOUR_OF_DAY) && scheMinute <= scheCalendar.get(Calendar.MINUTE)) {
            scheCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        scheCalendar.set(Calendar.HOUR_OF_DAY, scheHour);
        scheCalendar.set(Calendar.MINUTE, scheMinute);
        scheCalendar.set(Calendar.SECOND, 0);
        scheCalendar.set(Calendar.MILLISECOND, 0);

        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; this maps Monday to bit 0 and Sunday to bit 6
        // of getW(). A day whose bit is clear moves the alarm on to the next selected day.
        int checked_day = 0;
        for (int i = 0; i < 7 && checked_day == 0; i++) {
            int day_intdex = scheCalendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (day_intdex < 0) {
                day_intdex = day_intdex + 7;
            }
            checked_day = (planInfo.getW() >> day_intdex) & 0x01;
            if (checked_day == 0) {
                scheCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // With no day selected at all, the alarm is cancelled.
        if (checked_day == 1) {
            //利用广播接收器定制时间
            Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
            intent.setAction("The Guitar Pra Alarm Receiver");
            intent.putExtra("NOTIFY_CONTENT", planInfo.getC());
            // FLAG_UPDATE_CURRENT replaces the extra on an existing matching PendingIntent, so
            // changed reminder text takes effect on the next alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            long scheduleTime = scheCalendar.getTimeInMillis();
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long systemUptimeMillis = SystemClock.elapsedRealtime();
            // The wall-clock target becomes a delay from now, which is added to elapsedRealtime.
            // The wakeup type lets the alarm fire while the device sleeps.
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, systemUptimeMillis + (scheduleTime - System.currentTimeMillis()), sender);
        } else {
            cancelAlarm(context);
        }
    }
    
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent.setAction("The Guitar Pra Alarm Receiver");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(sender);
    }
}
