package com.brilezo.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.brilezo.reminder.fragment.Account;
import com.brilezo.reminder.fragment.Notes;
import com.brilezo.reminder.fragment.Photo;
import com.brilezo.reminder.fragment.Reminder;
import com.brilezo.reminder.tool.FsReceiver;

/**
 * The launcher: tabs Notes, Photos, Reminder and Account. The int extra "tab" names the tab to
 * open on (0 when there is none).
 */
public class HomeActivity extends AppCompatActivity {

    static final String[] TITLES = {"Notes", "Photos", "Reminder", "Account"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));

        // FsReceiver sets the repeating alarm that starts FsService, unless one is pending.
        sendBroadcast(new Intent(this, FsReceiver.class));
    }

    /**
     * Only the open tab's options menu shows, so the Account menu is there while Account is open.
     */
    static class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return Notes.newInstance();
                case 1:
                    return Photo.newInstance();
                case 2:
                    return Reminder.newInstance();
                default:
                    return Account.newInstance();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
