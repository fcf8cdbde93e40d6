/*
 * Checks how HomeActivity starts. With no extras it opens on page 0 holding the Notes fragment and
 * schedules one alarm that repeats every 30 s and targets FsService. A second launch with "tab" =
 * 2 opens on the Reminder fragment, and there must still be only one scheduled alarm, so repeated
 * launches do not stack alarms.
 */
package com.brilezo.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;

import com.brilezo.reminder.fragment.Notes;
import com.brilezo.reminder.fragment.Reminder;
import com.brilezo.reminder.tool.FsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnTheNamedTabAndSetsOneRepeatingAlarm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") instanceof Notes);

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm is scheduled after the first launch.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(30 * 1000, alarm.getIntervalMs());
        // The alarm's PendingIntent must name FsService as its component.
        assertEquals(FsService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager secondPager = second.findViewById(R.id.viewpager);
        assertEquals(2, secondPager.getCurrentItem());
        assertTrue(second.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2") instanceof Reminder);
        // After the second launch there is still exactly one alarm, not two.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
