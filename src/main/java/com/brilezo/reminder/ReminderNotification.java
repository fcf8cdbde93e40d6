/*
 * Screen opened for a due reminder that shows the title and message passed in the "title" and
 * "msgtxt" extras. Skip only closes it. Delete removes the stored reminder whose id came in
 * "notiid" and cancels the notification with that same id, so the value must serve as both the
 * reminder's row id and its notification id.
 */
package com.brilezo.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilezo.reminder.database.FashionsDatabase;

public class ReminderNotification extends AppCompatActivity {

    Button btnSkip, btnDelete;
    TextView tvTitle, tvMesg;
    FashionsDatabase fsDB;

    /**
     * Stays 0 when the intent has no extras.
     */
    int intNoti;
    String strTitle, strMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_notification);

        tvTitle = (TextView) findViewById(R.id.tv_reminder_noti_title);
        tvMesg = (TextView) findViewById(R.id.tv_reminder_noti_msg);

        btnSkip = (Button) findViewById(R.id.btn_reminder_noti_skip);
        btnDelete = (Button) findViewById(R.id.btn_reminder_noti_delete);

        fsDB = new FashionsDatabase(this);

        Intent iNoti = getIntent();
        Bundle bNoti = iNoti.getExtras();
        if (bNoti != null) {
            strTitle = bNoti.getString("title");
            strMsg = bNoti.getString("msgtxt");

            intNoti = bNoti.getInt("notiid");
        }
        tvTitle.setText(strTitle);
        tvMesg.setText(strMsg);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The database is opened only for this single delete and closed straight after.
                fsDB.open();
                fsDB.deleteReminder(intNoti);
                fsDB.close();

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The same integer id is used here to remove the notification from the status bar.
                notificationManager.cancel(intNoti);
                finish();
            }
        });

    }


}
