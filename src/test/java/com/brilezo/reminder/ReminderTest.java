/*
 * Robolectric tests for the reminders tab (pager page 2). They cover adding through AddReminder
 * with its date and time dialogs, ticking and deleting rows in the list, and FsService posting a
 * notification that opens ReminderNotification. Helpers insert rows directly (addReminder), count
 * stored rows (storedReminders) and confirm the latest AlertDialog (clickYes). Results are checked
 * both on screen and by reopening FashionsDatabase. Each call to reminderList builds a new
 * HomeActivity, so it always reflects the current database.
 */
package com.brilezo.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.tool.FsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds HomeActivity on tab 2, drains the main looper so the pager's fragments attach, and
     * finds the list inside the page-2 fragment by its FragmentPagerAdapter tag.
     */
    private ListView reminderList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("tab", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2")
                .getView().findViewById(R.id.lst_reminder_list_listview);
    }

    /**
     * Inserts a reminder whose fifth value is `when`, a millisecond timestamp as text, which the
     * tests treat as its due time. The returned row id is cast to int elsewhere and used as the
     * notification id.
     */
    private long addReminder(String title, long when) {
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        long id = fsDB.insertReminder(title, "msg " + title, "01-12-2026", "10:00", String.valueOf(when), "N", "f", "g", "h", "j");
        fsDB.close();
        return id;
    }

    /**
     * Opens a fresh database handle, counts the rows getAllRecords returns, and closes the handle
     * again.
     */
    private int storedReminders() {
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        int count = fsDB.getAllRecords().length;
        fsDB.close();
        return count;
    }

    /**
     * The latest dialog must be the support-library AlertDialog; draining the looper afterwards
     * lets the confirmed action finish before rows are counted.
     */
    private void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsAReminderWithPickedDateAndTimeAndRefusesAnIncompleteOne() throws Exception {
        // The list's parent is the tab layout, which also holds the + button.
        View tab = (View) reminderList().getParent();
        tab.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        AddReminder add = Robolectric.buildActivity(AddReminder.class, started).setup().get();
        View submit = add.findViewById(R.id.btn_add_reminder_submit);

        // With nothing entered the title/message toast appears; once only a title is set, the next
        // complaint is the missing date and time.
        submit.performClick();
        assertEquals("Set Title And Message", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_add_reminder_title)).setText("Pay supplier");
        submit.performClick();
        assertEquals("Set Date and Time", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have written a row.
        assertEquals(0, storedReminders());

        add.findViewById(R.id.edt_add_reminder_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 4 is May and the stored date becomes
        // "15-05-2030".
        date.updateDate(2030, 4, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.edt_add_reminder_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work queued by the two dialog clicks run before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();

        Intent home = shadowOf(add).getNextStartedActivity();
        assertEquals(2, home.getIntExtra("tab", -1));
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        String[] row = fsDB.getAllRecords()[0];
        fsDB.close();
        // The expected timestamp is parsed in the JVM's default time zone from the same day and
        // time that were picked.
        long when = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse("15-05-2030 14:30").getTime();
        // Columns 1, 3, 4 and 5 hold the title, date, due time in milliseconds and the "N" flag of
        // a new reminder.
        assertEquals("Pay supplier|15-05-2030|" + when + "|N", row[1] + "|" + row[3] + "|" + row[4] + "|" + row[5]);

        ListView list = reminderList();
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Pay supplier", ((TextView) first.findViewById(R.id.tv_adapter_reminder)).getText().toString());
        // Date and time are shown as one string with no separator between them.
        assertEquals("Date: 15-05-2030Time: 14:30", ((TextView) first.findViewById(R.id.tv_timedate)).getText().toString());
    }

    @Test
    public void ticksAReminderAndDeletesOnlyOneWhoseTimeHasPassed() throws Exception {
        // One reminder was due a minute ago and the other is due in an hour.
        addReminder("past", System.currentTimeMillis() - 60000);
        addReminder("future", System.currentTimeMillis() + 3600000);
        ListView list = reminderList();
        // scrolled to its end, the last row stays above the + button
        assertTrue(list.getBottom() - list.getPaddingBottom() <= ((View) list.getParent()).findViewById(R.id.fab).getTop());
        // binding rows again opens no further database
        int open = NotesTest.openDatabases();
        // Binding two rows again must leave the count of open databases unchanged.
        list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        assertEquals(open, NotesTest.openDatabases());
        // newest first: future, past
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_adapter_check).performClick();
        // Tapping the title asks for confirmation, but confirming leaves both rows because the
        // future reminder is not yet due.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_adapter_reminder).performClick();
        clickYes();
        assertEquals(2, storedReminders());
        // Row 1 is the reminder that is already past due, so confirming removes it and one row
        // remains.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_adapter_reminder).performClick();
        clickYes();
        assertEquals(1, storedReminders());

        // A fresh activity shows whether the tick from the earlier tab survived in stored data.
        list = reminderList();
        assertEquals(1, list.getAdapter().getCount());
        View future = list.getAdapter().getView(0, null, list);
        assertEquals("future", ((TextView) future.findViewById(R.id.tv_adapter_reminder)).getText().toString());
        // The check view is a TextView that shows an icon string; the full-check string marks the
        // ticked state.
        assertEquals(app.getString(R.string.material_icon_check_full),
                ((TextView) future.findViewById(R.id.iv_adapter_check)).getText().toString());
    }

    @Test
    public void theServiceNotifiesAndTheNotificationOpensTheReminder() {
        // Due in 5 s; the int cast matches the id the service uses when posting the notification.
        int id = (int) addReminder("Deliver order", System.currentTimeMillis() + 5000);
        // Creating the service and delivering one start command runs one pass of its check.
        Robolectric.buildService(FsService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull(notification);
        assertEquals("Deliver order", shadowOf(notification).getContentTitle().toString());
        assertEquals("msg Deliver order", shadowOf(notification).getContentText().toString());
        assertEquals("New Reminder", notification.tickerText.toString());

        // The saved intent inside the notification's PendingIntent is reused to build two separate
        // activities.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ReminderNotification skip = Robolectric.buildActivity(ReminderNotification.class, open).setup().get();
        assertEquals("Deliver order", ((TextView) skip.findViewById(R.id.tv_reminder_noti_title)).getText().toString());
        assertEquals("msg Deliver order", ((TextView) skip.findViewById(R.id.tv_reminder_noti_msg)).getText().toString());
        // Skip only closes the screen; the reminder stays stored.
        skip.findViewById(R.id.btn_reminder_noti_skip).performClick();
        assertTrue(skip.isFinishing());
        assertEquals(1, storedReminders());

        ReminderNotification delete = Robolectric.buildActivity(ReminderNotification.class, open).setup().get();
        // Delete removes the row and also clears the posted notification, which leaves the manager
        // empty.
        delete.findViewById(R.id.btn_reminder_noti_delete).performClick();
        assertTrue(delete.isFinishing());
        assertEquals(0, storedReminders());
        assertEquals(0, shadowOf(manager).size());

        // a run covers the alarm's whole 30 s period, and passes over reminders already due
        int later = (int) addReminder("Later", System.currentTimeMillis() + 20000);
        // Due a minute ago, so the pass must not notify it, while the reminder due in 20 s lies
        // inside the 30 s window.
        int past = (int) addReminder("Past", System.currentTimeMillis() - 60000);
        Robolectric.buildService(FsService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(manager).getNotification(later));
        assertNull(shadowOf(manager).getNotification(past));
    }
}
