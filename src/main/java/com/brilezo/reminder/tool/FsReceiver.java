/*
 * Reacts to any broadcast it receives by making sure there is one repeating alarm that starts
 * FsService. onReceive keeps the context for setAlarm, which schedules only when no matching
 * PendingIntent already exists.
 */
package com.brilezo.reminder.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules a repeating alarm that periodically starts {@link FsService}.
 */
public class FsReceiver extends BroadcastReceiver {
    Context context = null;
    boolean testBroadcastReceiver = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        setAlarm();
    }

    /**
     * Sets a repeating alarm for FsService unless one is already pending.
     **/
    private void setAlarm() {
        //Create intent
        Intent alarm = new Intent(context, FsService.class);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this detects an
        // alarm only if its intent and request code 0 match the ones used below.
        boolean alarmRunning = (PendingIntent.getService(context, 0,
                alarm, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmRunning) {
            PendingIntent pendingIntent = PendingIntent.getService(context,
                    0, alarm, 0);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; the first run comes 5000 ms
            // from now, then one every 30000 ms, the period that FsService's window expects.
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()
                            + (5 * 1000),
                    30 * 1000, pendingIntent);
        }
    }

}
