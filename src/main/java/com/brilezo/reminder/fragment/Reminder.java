/*
 * Shows every stored reminder in a list and sends the user to AddReminder from either an
 * empty-state panel or a floating button. onCreateView wires the views, binds the adapter to the
 * shared listReminder, creates the database helper and loads data, and onResume loads it again.
 * getAllReminder opens the database, turns each row into a ReminderGetSet, refills listReminder,
 * notifies the adapter, switches which of the panel and the button is visible, then closes the
 * cursor and the database.
 */
package com.brilezo.reminder.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.AddReminder;
import com.brilezo.reminder.R;
import com.brilezo.reminder.adapter.ReminderAdapter;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.model.ReminderGetSet;

import java.util.ArrayList;
import java.util.List;

public class Reminder extends Fragment {


    public static final String TAG = "LISTREMINDER";
    LinearLayout linear;
    TextView tvTitle;
    ListView lstReminder;
    Button btnAddnew;
    ReminderAdapter adapter;
    FloatingActionButton fab;
    FashionsDatabase fsDB;

    /**
     * The adapter is handed this same list, so getAllReminder edits it in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    List<ReminderGetSet> listReminder = new ArrayList<>();

    public static Reminder newInstance() {
        Reminder fragment = new Reminder();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay; it also asks for the options menu.
     */
    public Reminder() {
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_reminder_list, container, false);
        tvTitle = (TextView) v.findViewById(R.id.tv_list_reminder_title);
        lstReminder = (ListView) v.findViewById(R.id.lst_reminder_list_listview);
        linear = (LinearLayout) v.findViewById(R.id.linear_add);
        AnimationUtils.loadAnimation(getActivity(),
                R.anim.fade_in);
        // The empty-state panel and the floating button both open AddReminder.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddReminder.class));
            }
        });
        fab = (FloatingActionButton)v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AddReminder.class));

            }
        });
        // fsDB has to be set before getAllReminder runs, because the load opens it; the adapter is
        // bound to listReminder first, so the load only needs to notify it.
        adapter = new ReminderAdapter(getActivity(), listReminder);
        fsDB = new FashionsDatabase(getActivity());
        lstReminder.setAdapter(adapter);
        getAllReminder();
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * True only when the timestamp, in epoch milliseconds, is strictly before now, so a value
     * equal to the current time counts as not passed; with now at 1000, 999 gives true and 1000
     * gives false.
     */
    boolean checkTime(long timestamp){
        boolean passed = false;
        if(timestamp<System.currentTimeMillis()){
            passed = true;
        }else{
            passed = false;
        }
        return passed;
    }

    /**
     * Reloads on coming back, so what an add screen saved shows here too.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAllReminder();
    }

    /**
     * The database stays open for one load only and is closed, together with the cursor, on both
     * branches.
     */
    public void getAllReminder(){
        fsDB.open();
        Cursor c_reminder = fsDB.getAllReminderData();
        // With rows, the add panel is hidden and the floating button shown; with none, the else
        // branch does the reverse, so the panel becomes the way to add.
        if (c_reminder.getCount() > 0 && c_reminder != null) {
            linear.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.VISIBLE);
            listReminder.clear();
            Log.d(TAG, "GetData");
            // Every array is sized to the row count and filled at the same index i, so index j in
            // the loop below points at one row across all seven arrays.
            String getId[] = new String[c_reminder.getCount()];
            String getTitle[] = new String[c_reminder.getCount()];
            String getMessage[] = new String[c_reminder.getCount()];
            String getDate[] = new String[c_reminder.getCount()];
            String getTime[] = new String[c_reminder.getCount()];
            String getTimeStamp[] = new String[c_reminder.getCount()];
            String getStatus[] = new String[c_reminder.getCount()];

            // Move the cursor to the first row and read every row's columns.
            int i = 0;
            // The do-while reads the current row before it advances, so the cursor must first sit
            // on row one; the branch already knows that at least one row exists.
            c_reminder.moveToFirst();
            do {
                getId[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_id"));

                getTitle[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_title"));

                getMessage[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_detail"));

                getDate[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_date"));

                getTime[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_time"));

                getTimeStamp[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_timestamp"));

                getStatus[i] = c_reminder.getString(c_reminder
                        .getColumnIndex("rem_status"));

                i++;
            }  while (c_reminder.moveToNext());
            for(int j=0; j<getId.length; j++) {
                ReminderGetSet getset = new ReminderGetSet();
                getset.setStrId(getId[j]);
                getset.setStrTitle(getTitle[j]);
                getset.setStrMessage(getMessage[j]);
                getset.setStrDate(getDate[j]);
                getset.setStrtime(getTime[j]);
                getset.setStrTimestamp(getTimeStamp[j]);
                getset.setStrStatus(getStatus[j]);
                // Only the exact status "Y" marks the item checked; any other value, "y" included,
                // leaves it unchecked.
                if (getStatus[j].equals("Y")){
                    getset.setCheck(true);
                }else{
                    getset.setCheck(false);
                }
                listReminder.add(getset);
            }
            adapter.notifyDataSetChanged();
        }else{
            linear.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
        }
        c_reminder.close();
        fsDB.close();
    }
}
