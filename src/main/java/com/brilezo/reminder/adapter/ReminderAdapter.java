/*
 * Binds ReminderGetSet entries to rows showing a title, the date and time, and a check toggle
 * whose "Y" or "N" status is written to FashionsDatabase under the reminder's id. Tapping the
 * title opens a confirmation dialog; on yes, a reminder whose time has passed is deleted from the
 * database and from the list, and the rows redraw. The other methods are helpers: month
 * abbreviations, parts of a Timestamp, the past-time test used by the delete path, Typeface
 * loaders reading from assets, and a popup menu that can also delete. The adapter keeps the
 * caller's list, so removals made here change that same list.
 */
package com.brilezo.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilezo.reminder.R;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.font.MaterialDesignIconsTextView;
import com.brilezo.reminder.fragment.Reminder;
import com.brilezo.reminder.model.ReminderGetSet;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderAdapter extends BaseAdapter {
    static final int MIN_DISTANCE = 150;
    private LayoutInflater inflater;
    private List<ReminderGetSet> reminderItem= new ArrayList<ReminderGetSet>();
    ReminderGetSet reminder;
    FashionsDatabase fsDB;
    Reminder objrem;
    TextView tvremind;
    private Activity activity;
    private String TAG = "FindReminder";
    private GestureDetectorCompat mDetector;
    TextView tvtimedate;
    private GestureDetector myGestDetector;
    private Typeface fntBold, fntLight, fntDigit;
    private float x1,x2;

    public ReminderAdapter(Activity activity, List<ReminderGetSet> lst) {
        this.activity = activity;
        this.reminderItem =lst;


    }

    @Override
    public int getCount() {
        return reminderItem.size();
    }

    @Override
    public Object getItem(int arg0) {
        return reminderItem.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
            convertView=inflater.inflate(R.layout.adapter_newreminder,null);
        Animation fade_In = AnimationUtils.loadAnimation(activity,
                R.anim.fade_in);
        reminder=reminderItem.get(position);

        // The helper is created once and opened on every bind, while the delete paths close it
        // after use, so the next bind opens it again.
        if(fsDB==null)
            fsDB =new FashionsDatabase(activity);
        fsDB.open();

        objrem = new Reminder();
        // split always returns at least one element, even for a date with no "-", so dateParts[0]
        // is always present.
        final String dateParts[] = reminder.getStrDate().split("-");

        Log.d("DATASEPAR", reminder.getStrDate()+" - "+dateParts[0]);


        RelativeLayout lnrl = (RelativeLayout) convertView.findViewById(R.id.adapter_reminder_linearr);
        final MaterialDesignIconsTextView isCheck = (MaterialDesignIconsTextView) convertView.findViewById(R.id.iv_adapter_check);
         tvremind = (TextView) convertView.findViewById(R.id.tv_adapter_reminder);
        tvtimedate =(TextView)convertView.findViewById(R.id.tv_timedate);
        final ImageView vDivider = (ImageView) convertView.findViewById(R.id.iv_adapter_divider);

        tvtimedate.setText("Date: "+reminder.getStrDate()+"Time: "+reminder.getStrtime());
        // set divider and check icon
        if (reminderItem.get(position).isCheck()) {
            vDivider.setVisibility(View.VISIBLE);
            isCheck.setText(R.string.material_icon_check_full);
        } else {
            vDivider.setVisibility(View.INVISIBLE);
            isCheck.setText(R.string.material_icon_check_empty);
        }

        // Uses the captured position and updates the model before writing "N" or "Y", so the
        // redraw triggered by notifyDataSetChanged matches the stored status.
        isCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (reminderItem.get(position).isCheck()) {
                    reminderItem.get(position).setCheck(false);
                    vDivider.setVisibility(View.INVISIBLE);
                    isCheck.setText(R.string.material_icon_check_empty);
                    fsDB.updateStatus(reminderItem.get(position).getStrId(),"N");
                } else {
                    reminderItem.get(position).setCheck(true);
                    vDivider.setVisibility(View.VISIBLE);
                    isCheck.setText(R.string.material_icon_check_full);
                    fsDB.updateStatus(reminderItem.get(position).getStrId(),"Y");
                }
                notifyDataSetChanged();
            }
        });

        tvremind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A plain tap on the title is enough to open the delete dialog.
                new AlertDialog.Builder(activity) .setTitle("Alert")
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // only reminders whose time has passed are deleted
                                if (checkTime( Long.valueOf(reminderItem.get(position).getStrTimestamp()))) {
                                    // Deletes by id, removes the entry at the position captured at
                                    // bind time, closes the database, then redraws.
                                    fsDB.open();
                                    fsDB.deleteReminder(Long.valueOf(reminderItem.get(position).getStrId()));
                                    reminderItem.remove(position);
                                    fsDB.close();
                                    notifyDataSetChanged();

                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int arg1) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();

            }
        });


        RelativeLayout lnrll = (RelativeLayout) convertView.findViewById(R.id.adapter_reminder_linearr);

        // Each helper call builds new Typeface objects from assets, so every bind reloads all
        // three font files.
        fntBold = fontBold();
        fntLight = fontLight();
        fntDigit = fontDigital();
        tvremind.setText(reminder.getStrTitle());

        return convertView;
    }

    /**
     * Maps a month number written as text without a leading zero to a short name, so "3" gives
     * "March" and "9" gives "Sept"; any other input, such as "03" or "13", returns "".
     */
    public String getMonthName(String no){
        String month="";

        switch (no){
            case "1" : month  = "Jan";
                break;
            case "2" : month  = "Feb";
                break;
            case "3" : month  = "March";
                break;
            case "4" : month  = "Apr";
                break;
            case "5" : month  = "May";
                break;
            case "6" : month  = "Jun";
                break;
            case "7" : month  = "Jul";
                break;
            case "8" : month  = "Aug";
                break;
            case "9" : month  = "Sept";
                break;
            case "10" : month  = "Oct";
                break;
            case "11" : month  = "Nov";
                break;
            case "12" : month  = "Dec";
                break;
        }
        return month;
    }

    /**
     * Returns one part of the timestamp in the local time zone, chosen by value. "date" gives the
     * day of the month, "month" adds 1 to the zero-based month so March gives "3", and "time"
     * joins hours and minutes without padding, so 9:05 gives "9:5". Any other value returns "",
     * and the SimpleDateFormat output only goes to standard output without affecting the result.
     */
    public String getDataAndTime(Timestamp timestamp,String value){
        String date ="";

        Date datte= new Date(timestamp.getTime());
        int hours = timestamp.getHours();
        int min = timestamp.getMinutes();
        Log.d("TIME",String.valueOf(timestamp.getHours()));
        Log.d("TIME",String.valueOf(timestamp.getMinutes()));

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm");
        System.out.println(sdf.format(timestamp));
        System.out.println(sdf.format(datte));


        String hr = String.valueOf(timestamp.getHours())+":"+String.valueOf(timestamp.getMinutes());

        switch (value) {
            case "date":
                date  = String.valueOf(timestamp.getDate());
            break;
            case "month":
                date  = String.valueOf(timestamp.getMonth()+1);
            break;
            case "time" :
                date  = String.valueOf(timestamp.getHours())+":"+String.valueOf(timestamp.getMinutes());
            break;
        }

        return date;
    }

    /**
     * True only when the timestamp in milliseconds is strictly earlier than now; a timestamp equal
     * to the current millisecond counts as not passed.
     */
    boolean checkTime(long timestamp){

        boolean passed;
        if (timestamp < System.currentTimeMillis()) {
            passed = true;

        } else {
            passed = false;
        }
        return passed;
    }


    /**
     * Each font helper loads a file from the assets "fonts" folder and returns a new Typeface on
     * every call.
     */
    public Typeface fontBold() {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Bold.ttf");
    }

    public Typeface fontLight() {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Light.ttf");
    }
    public Typeface fontDigital() {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/digital-7.ttf");
    }



    /**
     * Shows the show_reminder menu anchored at v; rem_id is the database id to delete and i is the
     * list index to remove, and both must refer to the same reminder.
     */
    private void showPopupMenu(View v, final String rem_id, final int i) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.show_reminder, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                // Only reminder_delete does anything; every item click returns true, marking it as
                // handled.
                switch (id) {

                    case R.id.reminder_delete:
                        fsDB.open();
                        fsDB.deleteReminder(Long.valueOf(rem_id));
                        fsDB.close();
                        reminderItem.remove(i);
                             notifyDataSetChanged();
                        break;


                }
                return true;
            }
        });
        popupMenu.show();
    }
}
