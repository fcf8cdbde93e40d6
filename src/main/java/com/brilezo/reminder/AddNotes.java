/*
 * Gives one screen for both writing a new note and editing an existing one, and picks the mode by
 * whether the launching intent carries any extras. In edit mode the passed "Notes" text is loaded
 * into the editor and saved back with updateNotes, keyed on that original text. Otherwise the text
 * is inserted with "N" and the day the screen opened. The button and the savenote menu item run
 * the same save steps, using isEdit to choose, and each successful save returns to HomeActivity on
 * tab 0. The database stays open from onCreate until onDestroy.
 */
package com.brilezo.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.tool.NotePad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddNotes extends AppCompatActivity {

    NotePad addnote;
    String note = "";
    /**
     * Text the note had when the screen opened; updateNotes uses it to find the row, so it must
     * keep that value even after the user edits the field.
     */
    String oldnote = "";
    /**
     * Set once in onCreate, so a note saved later still gets the day the screen was opened.
     */
    String curruntdate = "";
    Button btnnotes;
    FashionsDatabase fsDB;
    /**
     * The menu handler reads this because it cannot tell which button listener was attached in
     * onCreate.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);

        addnote = (NotePad) findViewById(R.id.edt_addnote);
        btnnotes = (Button) findViewById(R.id.btn_addnote);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Day first, then month, then four-digit year, each day and month padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        curruntdate = sdf.format(new Date());
        Log.d("currentdate:", curruntdate);
        fsDB = new FashionsDatabase(this);
        // Opened once here and closed in onDestroy, so both save paths and both listeners can use
        // fsDB without opening it themselves.
        fsDB.open();
        Intent i = getIntent();
        Bundle bget = i.getExtras();
        // Any non-null extras bundle selects edit mode, not only one that holds a Notes entry.
        if (bget != null) {
            isEdit = true;

            oldnote = bget.getString("Notes");

            addnote.setText(oldnote);
            btnnotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    note = addnote.getText().toString();
                    // Only an exactly empty string is rejected; text made only of spaces is saved.
                    if (note.equals("")) {
                        Toast.makeText(AddNotes.this, "Please enter the notes", Toast.LENGTH_SHORT).show();
                    }else{
                        // The new text replaces the row that matches the old text.
                        fsDB.updateNotes(oldnote, note);
                        // finish() after starting HomeActivity takes this editor off the back
                        // stack, so Back does not reopen it.
                        startActivity(new Intent(AddNotes.this, HomeActivity.class).putExtra("tab",0));
                        finish();
                    }
                }
            });


        } else {
            isEdit = false;

            btnnotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String notes = addnote.getText().toString();
                    if (notes.equals("")) {
                        Toast.makeText(AddNotes.this, "Please enter the notes", Toast.LENGTH_SHORT).show();
                    }else{
                        // The second argument is always "N" here, and the date is the one fixed in
                        // onCreate.
                        fsDB.insertNotes(notes, "N",curruntdate);
                        startActivity(new Intent(AddNotes.this, HomeActivity.class).putExtra("tab",0));
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_note_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.savenote:
                // Repeats the save steps of whichever button listener onCreate attached, chosen by
                // isEdit.
                if (isEdit) {

                    note = addnote.getText().toString();
                    if (note.equals("")) {
                        Toast.makeText(AddNotes.this, "Please enter the notes", Toast.LENGTH_SHORT).show();
                    }else{
                        fsDB.updateNotes(oldnote, note);
                        startActivity(new Intent(AddNotes.this, HomeActivity.class).putExtra("tab",0));
                        finish();
                    }
                }else
                {
                    String notes = addnote.getText().toString();
                    if (notes.equals("")) {
                        Toast.makeText(AddNotes.this, "Please enter the notes", Toast.LENGTH_SHORT).show();
                    }else{

                        fsDB.insertNotes(notes, "N",curruntdate);
                        startActivity(new Intent(AddNotes.this, HomeActivity.class).putExtra("tab",0));
                        finish();
                    }
                }
                break;
            // Up leaves without saving, so any typed text is lost.
            case android.R.id.home:
                finish();
                break;

        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate.
        fsDB.close();
        super.onDestroy();
    }


}
