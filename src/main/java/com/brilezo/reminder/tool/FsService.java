/*
 * Compares stored reminders with the clock and posts a notification for each one about to come
 * due. onCreate reads a user id from the default preferences and creates the database helper. Each
 * onStartCommand opens the database, queries reminders by timestamp range and calls
 * showMessageNotification for every row, using the row id as the notification id, then closes the
 * cursor and the database. The title and message fields carry the current row's text from
 * onStartCommand into the notification's tap intent.
 */
package com.brilezo.reminder.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brilezo.reminder.R;
import com.brilezo.reminder.ReminderNotification;
import com.brilezo.reminder.database.FashionsDatabase;

/**
 * Started by the repeating alarm. Each start posts a notification for every reminder whose
 * timestamp falls in the next 30 seconds, the alarm's period.
 */
public class FsService extends Service {

    public static final String TAG = "FSSERVICE";
    String userid = "";
    FashionsDatabase fsDB;
    String title = "";
    String message = "";

    @Override
    public void onCreate() {
        super.onCreate();

        //grab user's user id
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(FsService.this);
        // If the key is missing, the user id is an empty string.
        userid = settings.getString("USERID", "");
        Log.d(TAG, "Created");
        // The helper is only created here; onStartCommand opens and closes it on every start.
        fsDB = new FashionsDatabase(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Started");
        long current_timestamp = getTimestamp();
        Log.d(TAG+"Current", String.valueOf(current_timestamp));
        fsDB.open();
        // The window is [now, now + 30000 ms), as long as the alarm's period, so the windows of
        // successive runs meet. Both bounds are passed as decimal strings of epoch millis.
        Cursor c_reminder = fsDB.getReminderTimeStamp(String.valueOf(current_timestamp), String.valueOf(current_timestamp+30000));
        // When no rows fall in the window, only a log line is written and nothing is posted.
        if (c_reminder.getCount() > 0 && c_reminder != null) {
            Log.d(TAG, "GetData");
            String getId[] = new String[c_reminder.getCount()];
            String getTitle[] = new String[c_reminder.getCount()];
            String getMessage[] = new String[c_reminder.getCount()];
            String getTimeStamp[] = new String[c_reminder.getCount()];

            // Move the cursor to the first row and notify for every row.
            int i = 0;
            c_reminder.moveToFirst();
            do {
                getId[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_id"));

                getTitle[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_title"));

                getMessage[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_detail"));

                getTimeStamp[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_timestamp"));
                Log.d(TAG, getTimeStamp[i]);
                Log.d(TAG, getTitle[i]);
                Log.d(TAG, getMessage[i]);
                // These fields are set before each call because showMessageNotification reads
                // them, not its own parameters, for the intent extras.
                title = getTitle[i];
                message = getMessage[i];
                // rem_id must parse as an int, or Integer.valueOf throws NumberFormatException;
                // the same id then keys both the notification and its PendingIntent.
                showMessageNotification(getTitle[i] , getMessage[i], Integer.valueOf(getId[i]));
                i++;
            }  while (c_reminder.moveToNext());
        }else{
            Log.d(TAG, "GetDataNO");
        }
        c_reminder.close();
        fsDB.close();
        // START_STICKY asks the system to recreate the service after it is killed, and the intent
        // it gets then may be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only ever started.
        return null;
    }

    private void checkReminderTimeStamp(){
        fsDB.open();

    }

    /**
     * The value is in epoch milliseconds, the same unit as the window bounds and the stored
     * timestamps.
     */
    private long getTimestamp(){
        return System.currentTimeMillis();
    }

    /**
     * Posts the notification with id notiId, or replaces one with that id; tapping it opens
     * ReminderNotification with the title, message and id as extras, and setOngoing(true) stops it
     * from being swiped away.
     */
    public void showMessageNotification(String strTitle, String MsgTxt, int notiId) {

        Log.i("Start", "notification");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(strTitle);
        mBuilder.setContentText(MsgTxt);
        mBuilder.setTicker("New Reminder");
        mBuilder.setSmallIcon(R.drawable.ic_t_bulb_30);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_bulb);
        mBuilder.setLargeIcon(icon);

         /*Add Sound*/
        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);

        Intent resultIntent = new Intent(this, ReminderNotification.class);

        resultIntent.putExtra("title", title);
        resultIntent.putExtra("msgtxt", message);
        resultIntent.putExtra("notiid", notiId);
        //Wrap Explicit intent in PendingIntent
        PendingIntent contentIntent =
                PendingIntent.getActivity(this, notiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        Notification notification = mBuilder.build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.FLAG_NO_CLEAR;
        notification.defaults |= Notification.PRIORITY_MAX;

        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with the same reminder id replaces that reminder's notification instead of
        // adding a second one.
        mNotificationManager.notify(notiId, mBuilder.build());

        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);

    }

    /**
     * Both overloads write one key into the default shared preferences through commit, which saves
     * synchronously on the calling thread.
     */
    private void savePreferences(String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
