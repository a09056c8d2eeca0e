/*
 * Registers itself at runtime for a custom broadcast action and schedules a repeating RTC_WAKEUP
 * alarm that fires that broadcast every 1000 ms; each broadcast only writes a log line. register
 * does nothing while the static instance exists, and unregister releases the receiver and cancels
 * the alarm.
 */
package com.valravia.hubble.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String action = "com.valravia.hubble.sdk.TIME_TASK";
    /**
     * Request code shared by register and unregister so both build a matching PendingIntent and
     * cancel can find the scheduled alarm.
     */
    public static final int receiverId = 0x100001;
    public static final int interval = 2000;

    public static AlarmReceiver alarmReceiver = null;


    /**
     * 注册定时任务
     */
    public static void register(Context con) {
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            con.registerReceiver(alarmReceiver, intentFilter);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    con, receiverId, new Intent(action),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            // Cancelling first clears any alarm already set under the same request code before the
            // new repeating one is set.
            alarm.cancel(pendingIntent);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), 1000L, pendingIntent);
            Logger.d("注册定时任务");
        }
    }

    /**
     * 卸载定时任务
     */
    public static void unregister(Context context) {
        if (alarmReceiver != null) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
        // Cancellation runs even when no receiver is registered, so the alarm is cleared in either
        // case.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, receiverId, new Intent(action),
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 从AlarmManager中删除PendingIntent Object
        alarm.cancel(pendingIntent);
        Logger.d("卸载定时任务");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("---------------TimeTask----------------");
    }
}
