/*
 * Prints a text view of the launched home screen: the activity title, every tab with the selected
 * one in brackets, and the visible text of the current page. List content is printed row by row
 * through each adapter.
 */
package com.brilezo.reminder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: launches HomeActivity in Robolectric as the launcher does and prints
 * what the screen shows. Not part of the test suite (surefire runs only *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // the app's cursors are left to the garbage collector: keep their warnings off the screen
        CloseGuard.setEnabled(false);
        // Asks the package manager for the package's launch intent and builds HomeActivity from
        // it, so the screen starts with whatever that intent carries.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + home.getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is wrapped in brackets and the others are padded with spaces, so
            // the tab names line up.
            System.out.println((tabs.getTabAt(i).isSelected() ? "[" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText() + " "));
        }
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The page on show is found by the FragmentPagerAdapter tag for the pager's current item.
        View open = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem()).getView();
        print(open, "  ");
    }

    /**
     * Recursive walk that skips any view, and its whole subtree, that is not VISIBLE. AdapterView
     * is tested before ViewGroup because it is also a ViewGroup; its rows are built from the
     * adapter with a null convertView, numbered from 1 and indented two more spaces. Other groups
     * recurse at the same indent. Only non-empty TextViews (Buttons and EditTexts included) are
     * printed.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "row " + (i + 1) + ":");
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }
}
