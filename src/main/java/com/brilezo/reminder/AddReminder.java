/*
 * Collects a reminder's title, message, date and time, then stores it. Date and time come from
 * picker dialogs built in onCreateDialog. Their callbacks write formatted strings into newDate
 * ("dd-MM-yyyy") and newTime ("HH:mm"). On submit the two strings are joined and parsed back into
 * epoch milliseconds. The title, message, both strings, the milliseconds and fixed extra values
 * then go to insertReminder, and the screen moves to HomeActivity on tab 2. The database is opened
 * and closed around each submit rather than held for the activity's life.
 */
package com.brilezo.reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brilezo.reminder.database.FashionsDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddReminder extends AppCompatActivity {
    /**
     * Ids passed to showDialog and matched in onCreateDialog to pick which dialog to build.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    EditText edtTitle, edtDetail, edtDate, edtTime;
    /**
     * mYear through mMinute hold the moment captured by setCurrentDate and are used only as a
     * dialog's starting values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    FashionsDatabase fsDB;
    /**
     * Both stay null until their picker's callback runs; submit refuses to save until both are
     * set.
     */
    String newDate, newTime;

    /**
     * Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, and HOUR_OF_DAY
     * runs 0 to 23.
     */
    public void setCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);

        edtTitle = (EditText) findViewById(R.id.edt_add_reminder_title);
        edtDetail = (EditText) findViewById(R.id.edt_add_reminder_message);
        edtDate = (EditText) findViewById(R.id.edt_add_reminder_date);
        edtTime = (EditText) findViewById(R.id.edt_add_reminder_time);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not opened here; the submit handler opens and closes it around each save.
        fsDB = new FashionsDatabase(this);
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog builds each dialog once per id through onCreateDialog and reuses it,
                // so these defaults only take effect on the first show.
                setCurrentDate();
                showDialog(DATE_DIALOG_ID);
            }
        });

        edtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDate();
                showDialog(TIME_DIALOG_ID);
            }
        });


        Button btnSubmit = (Button) findViewById(R.id.btn_add_reminder_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String title = edtTitle.getText().toString();
                String message = edtDetail.getText().toString();
                // A reminder is rejected only when both title and message are empty; either one
                // alone is enough.
                if (title.equals("") && message.equals("")) {
                    Toast.makeText(AddReminder.this, "Set Title And Message", Toast.LENGTH_SHORT).show();
                } else {
                    // Opened before the date and time check and closed after either branch, so a
                    // failed check still closes it.
                    fsDB.open();
                    if (newDate != null && newTime != null) {

                        //To convert date to milisecond.
                        long millis = convertMiliSecond(newDate, newTime);
                        Log.d("AddReminder", millis + " -- " + newDate + newTime);
                        // The milliseconds are stored as a decimal string next to the readable
                        // date and time. "N" and the one-letter strings are passed as fixed
                        // values.
                        fsDB.insertReminder(title, message,
                                newDate, newTime, String.valueOf(millis), "N", "f", "g", "h", "j");
                        // Tab 2 is passed to HomeActivity, while the notes screen uses tab 0.
                        startActivity(new Intent(AddReminder.this, HomeActivity.class).putExtra("tab", 2));
                        finish();
                    } else {
                        Toast.makeText(AddReminder.this, "Set Date and Time", Toast.LENGTH_SHORT).show();
                    }
                    fsDB.close();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                returnVal = true;
                break;
            default:
                // Items other than Up fall through to the superclass, and its answer is returned.
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    // the call back received when the user "sets" the Date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // One Calendar per listener, created with it, so repeated picks overwrite only the
                // year, month and day fields.
                public Calendar mycal = Calendar.getInstance();

                @Override
                public void onDateSet(DatePicker view, int yearSelected,
                                      int monthOfYear, int dayOfMonth) {
                    year = yearSelected;
                    // The picker's month is zero-based; the public month field stores it plus one,
                    // while mycal gets the raw value.
                    month = monthOfYear + 1;
                    day = dayOfMonth;
                    mycal.set(Calendar.YEAR, yearSelected);
                    mycal.set(Calendar.MONTH, monthOfYear);
                    mycal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Matches the date half of the pattern convertMiliSecond parses, so this
                    // string can be read back unchanged.
                    String myFormat = "dd-MM-yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                    edtDate.setText(sdf.format(mycal.getTime()));
                    newDate = sdf.format(mycal.getTime());

                }
            };

    // the call back received when the user "sets" the Time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                // A separate Calendar from the date listener's, used only to format hour and
                // minute.
                public Calendar mycal = Calendar.getInstance();

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                    hour = hourOfDay;
                    minute = min;
                    mycal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mycal.set(Calendar.MINUTE, min);
                    // HH gives a 24-hour string, so 3 PM is stored as "15:00" even though the
                    // dialog shows AM/PM.
                    String myFormat = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                    edtTime.setText(sdf.format(mycal.getTime()));
                    newTime = sdf.format(mycal.getTime());
                }
            };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            case TIME_DIALOG_ID:
                // The false argument makes the dialog show 12-hour time; onTimeSet still receives
                // the hour as 0 to 23.
                return new TimePickerDialog(this,
                        mTimeSetListener, mHour, mMinute, false);
        }
        // Ids other than the two dialog constants get no dialog.
        return null;
    }

    /**
     * Joins the strings into, for example, a date followed by " 14:30", and parses them with
     * "dd-MM-yyyy HH:mm" in the device's default time zone. It returns milliseconds since the
     * epoch for that local moment.
     */
    private long convertMiliSecond(String myDate, String myTime) {
        String toParse = myDate + " " + myTime;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date date = null;
        try {
            date = formatter.parse(toParse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long millis = date.getTime();
        return millis;
    }
}
