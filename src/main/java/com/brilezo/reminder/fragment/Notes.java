/*
 * Shows saved notes in a list and switches between an empty-state layout and a floating button,
 * depending on whether any note exists. Both open the AddNotes screen. onCreateView builds the
 * adapter and wires both views, then getAllNotes fills listNote from the database. onResume
 * repeats the load so that notes saved on the add screen appear on return. showCalculation can
 * build a date picker that writes its choice into mycal.
 */
package com.brilezo.reminder.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.AddNotes;
import com.brilezo.reminder.R;
import com.brilezo.reminder.adapter.NotesAdapter;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.model.NotesModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Notes extends Fragment {
    FashionsDatabase fsDB;
    List<NotesModel> listNote = new ArrayList<>();
    NotesAdapter adapter;
    TextView btnAddnew;
    ListView lstnote;

    Calendar mycal;
    TextView btnDAte;
    static final int DATE_DIALOG_ID = 0;
    public int year;
    public int month;
    public int day;
    /**
     * Log tag written by getAllNotes each time it finds rows.
     */
    public static final String TAG = "LISTREMINDER";
    static final int COST_DIALOG_ID = 1;
    private String strDate = "";
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    FloatingActionButton fab;

    private LinearLayout linear;

    /**
     * Creates the fragment with an empty arguments bundle; none are read by the shown code.
     */
    public static Notes newInstance() {
        Notes fragment = new Notes();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opts in to options-menu callbacks for this fragment.
     */
    public Notes() {
        setHasOptionsMenu(true);
    }

    public void setCurrentDate() {
        mycal = Calendar.getInstance();
        currentYear = mycal.get(Calendar.YEAR);
        currentMonth = mycal.get(Calendar.MONTH);
        currentDay = mycal.get(Calendar.DAY_OF_MONTH);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notes, container, false);
        lstnote = (ListView) v.findViewById(R.id.lst_notes_listview);
        // Created before getAllNotes, which calls notifyDataSetChanged on it.
        adapter = new NotesAdapter(getActivity(), listNote);
        fsDB = new FashionsDatabase(getActivity());
        // linear and fab must be assigned before getAllNotes runs, because it toggles their
        // visibility.
        linear = (LinearLayout) v.findViewById(R.id.linear_add);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddNotes.class));
            }
        });
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddNotes.class));
            }
        });
        lstnote.setAdapter(adapter);
        getAllNotes();
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Copies the picked year, month and day into mycal; no label or strDate update happens here.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            mycal.set(Calendar.YEAR, yearSelected);
            mycal.set(Calendar.MONTH, monthOfYear);
            mycal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        }

    };

    private void updateDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        btnDAte.setText("Date: " + sdf.format(mycal.getTime()));
        strDate = sdf.format(mycal.getTime());
    }

    /**
     * Returns a date picker for DATE_DIALOG_ID, initialised from currentYear, currentMonth and
     * currentDay. Any other id, including COST_DIALOG_ID, returns null. The dialog is built but
     * not shown.
     */
    public Dialog showCalculation(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(getActivity(), dateSetListener, currentYear, currentMonth, currentDay);
                break;

        }
        return dialog;
    }

    /**
     * Reloads on coming back, so what an add screen saved shows here too.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAllNotes();
    }

    /**
     * Replaces listNote with one NotesModel per notes row, in cursor order, and notifies the
     * adapter. When rows exist, the empty-state layout is hidden and the fab shown. With no rows
     * it does the reverse, and listNote keeps its previous contents.
     */
    public void getAllNotes() {
        fsDB.open();
        Cursor c_notes = fsDB.getAllNotesData();
        if (c_notes.getCount() > 0 && c_notes != null) {
            // INVISIBLE hides the empty-state layout while keeping its space in the parent layout.
            linear.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.VISIBLE);
            listNote.clear();
            Log.d(TAG, "GetData");
            String[] getId = new String[c_notes.getCount()];
            String[] getNotes = new String[c_notes.getCount()];
            String[] getNotestime = new String[c_notes.getCount()];
            int row = 0;
            // The do-while reads before advancing, so the cursor is first placed on the first row;
            // the count check guarantees one exists.
            c_notes.moveToFirst();
            do {
                getId[row] = c_notes.getString(c_notes.getColumnIndex("notes_id"));
                getNotes[row] = c_notes.getString(c_notes.getColumnIndex("notes"));
                getNotestime[row] = c_notes.getString(c_notes.getColumnIndex("time"));
                NotesModel getset = new NotesModel();
                getset.setId(getId[row]);
                getset.setNotes(getNotes[row]);
                getset.setNotestime(getNotestime[row]);
                // A note is marked checked only when note_status is exactly "Y"; "N", "y" or any
                // other text gives unchecked.
                getset.setCheck(c_notes.getString(c_notes.getColumnIndex("note_status")).equals("Y"));
                listNote.add(getset);
                row++;
            } while (c_notes.moveToNext());
            adapter.notifyDataSetChanged();
        } else {
            linear.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
        }
        // The cursor is closed before the database, on both the rows and no-rows paths.
        c_notes.close();
        fsDB.close();

    }


}
