/*
 * Robolectric tests for the Notes tab and the AddNotes editor: adding a note while refusing empty
 * text, NotePad's ruled lines, editing a note from its text, and ticking and deleting only the
 * rows touched. The helpers read the notes table through FashionsDatabase, insert notes with
 * status "N" and a fixed date, and count open SQLite databases through a hidden static method
 * reached by reflection. The last test also checks that binding list rows again opens no further
 * database.
 */
package com.brilezo.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.tool.NotePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private ActivityController<HomeActivity> controller;

    /**
     * With no "tab" extra the home screen opens on position 0, the Notes fragment.
     */
    private View notesTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
    }

    /**
     * One row per note, holding its text, status and time, in the cursor's order.
     */
    private String[][] storedNotes() {
        FashionsDatabase fsDB = new FashionsDatabase(RuntimeEnvironment.getApplication()).open();
        Cursor c = fsDB.getAllNotesData();
        String[][] rows = new String[c.getCount()][];
        for (int i = 0; c.moveToNext(); i++) {
            rows[i] = new String[]{c.getString(c.getColumnIndex("notes")), c.getString(c.getColumnIndex("note_status")),
                    c.getString(c.getColumnIndex("time"))};
        }
        fsDB.close();
        return rows;
    }

    /**
     * getActiveDatabases is hidden, so it is found and made accessible by reflection; only
     * databases still open are counted.
     */
    static int openDatabases() throws Exception {
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) {
            if (db.isOpen()) open++;
        }
        return open;
    }

    private void addNote(String text) {
        FashionsDatabase fsDB = new FashionsDatabase(RuntimeEnvironment.getApplication()).open();
        // "N" is the unticked status; ticking turns it into "Y".
        fsDB.insertNotes(text, "N", "01-12-2026");
        fsDB.close();
    }

    @Test
    public void addsANoteFromTheTabAndRefusesAnEmptyOne() {
        View tab = notesTab();
        tab.findViewById(R.id.linear_add).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddNotes.class.getName(), started.getComponent().getClassName());

        AddNotes add = Robolectric.buildActivity(AddNotes.class, started).setup().get();
        // Saving with an empty pad must show a message and store nothing.
        shadowOf(add).clickMenuItem(R.id.savenote);
        assertEquals("Please enter the notes", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedNotes().length);

        ((NotePad) add.findViewById(R.id.edt_addnote)).setText("Order blue fabric");
        shadowOf(add).clickMenuItem(R.id.savenote);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The note is stored with status "N" and today's date.
        assertEquals("Order blue fabric|N|" + today, String.join("|", storedNotes()[0]));
        Intent home = shadowOf(add).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // AddNotes returns to the Notes tab, index 0.
        assertEquals(0, home.getIntExtra("tab", -1));
        // back on the first home, the tab lists the new note
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The same tab view now lists the note, so the tab reloads its data on resume.
        assertEquals(1, ((ListView) tab.findViewById(R.id.lst_notes_listview)).getAdapter().getCount());

        // A fresh home screen binds the note's text, its row number and its date.
        ListView list = notesTab().findViewById(R.id.lst_notes_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Order blue fabric", ((TextView) row.findViewById(R.id.tv_adapter_notes)).getText().toString());
        // Row numbers start at 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_adapter_number)).getText().toString());
        assertEquals(today, ((TextView) row.findViewById(R.id.tv_list_notes_adapter_date)).getText().toString());
    }

    @Test
    public void theNotePadRulesALineUnderEachLineOfText() {
        // Three explicit lines; measuring and laying out the view gives it the text layout that
        // onDraw reads.
        NotePad pad = Robolectric.buildActivity(AddNotes.class).setup().get().findViewById(R.id.edt_addnote);
        pad.setText("one\ntwo\nthree");
        pad.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 480, 800);
        Canvas canvas = new Canvas();
        pad.draw(canvas);
        // One drawLine call for each of the three lines.
        assertEquals(3, shadowOf(canvas).getLinePaintHistoryCount());
    }

    @Test
    public void editsANoteFromItsText() {
        addNote("Call the tailor");
        ListView list = notesTab().findViewById(R.id.lst_notes_listview);
        // Tapping a note's text opens AddNotes with the note in the "Notes" extra.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_adapter_notes).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Call the tailor", started.getStringExtra("Notes"));

        AddNotes edit = Robolectric.buildActivity(AddNotes.class, started).setup().get();
        NotePad pad = edit.findViewById(R.id.edt_addnote);
        assertEquals("Call the tailor", pad.getText().toString());
        pad.setText("Call the tailor at 5");
        // Saving from an edit updates the row instead of adding one.
        edit.findViewById(R.id.btn_addnote).performClick();
        assertEquals(1, storedNotes().length);
        assertEquals("Call the tailor at 5", storedNotes()[0][0]);
    }

    @Test
    public void ticksAndDeletesExactlyTheRowsTouched() throws Exception {
        addNote("first");
        addNote("second");
        addNote("third");
        ListView list = notesTab().findViewById(R.id.lst_notes_listview);
        // scrolled to its end, the last row stays above the + button
        assertTrue(list.getBottom() - list.getPaddingBottom() <= ((View) list.getParent()).findViewById(R.id.fab).getTop());
        // binding rows again opens no further database
        int open = openDatabases();
        // Two rows are bound again, and the count of open databases must not change.
        list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        assertEquals(open, openDatabases());
        // newest first: third, second, first
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_adapter_check).performClick();

        View first = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_adapter_notes);
        // The long click is consumed, starts no activity and only asks for confirmation.
        assertTrue(first.performLongClick());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Answering no leaves all three notes stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, storedNotes().length);

        // Row 2 is "first"; answering yes deletes it.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_adapter_notes).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[][] rows = storedNotes();
        assertEquals(2, rows.length);
        // Only "second" was ticked, so "third" keeps status "N".
        assertEquals("third|N", rows[0][0] + "|" + rows[0][1]);
        assertEquals("second|Y", rows[1][0] + "|" + rows[1][1]);

        list = notesTab().findViewById(R.id.lst_notes_listview);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("second", ((TextView) second.findViewById(R.id.tv_adapter_notes)).getText().toString());
        // A ticked row shows the full check icon text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.material_icon_check_full),
                ((TextView) second.findViewById(R.id.iv_adapter_check)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_adapter_divider).getVisibility());
    }
}
