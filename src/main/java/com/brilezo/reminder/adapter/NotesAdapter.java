/*
 * Binds NotesModel entries to rows with a 1-based number, the note text, a date shown once for
 * each run of equal dates, and a check toggle. The toggle flips the model's flag and stores "Y" or
 * "N" for the note's id through FashionsDatabase. A tap on the text opens AddNotes with that text,
 * and a long press asks for confirmation, then deletes the note from the database and from the
 * list. Both the toggle and the delete call notifyDataSetChanged so the rows redraw from the
 * updated list.
 */
package com.brilezo.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.reminder.AddNotes;
import com.brilezo.reminder.R;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.font.MaterialDesignIconsTextView;
import com.brilezo.reminder.fragment.Notes;
import com.brilezo.reminder.model.NotesModel;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<NotesModel> noteslst = new ArrayList<>();
    NotesModel notes;
    /**
     * Views of the row bound last; every getView call overwrites them, so the listeners work
     * through final locals and the captured position instead.
     */
    TextView tvnotes,tvnumber,tvdate;
    /**
     * Created on the first bind and reused after that; it is opened again on every bind.
     */
    FashionsDatabase fsDB;
    Notes objnote;
    String strdate="";
    public NotesAdapter(Activity activity, List<NotesModel> lst)
    {
        this.activity=activity;
        this.noteslst=lst;
    }


    @Override
    public int getCount() {
        return noteslst.size();
    }

    @Override
    public Object getItem(int i) {
        return noteslst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(view==null)
            view=inflater.inflate(R.layout.adapter_notes,null);
        if(fsDB==null)
            fsDB =new FashionsDatabase(activity);
        fsDB.open();
        notes = noteslst.get(i);

        tvnotes = (TextView)view.findViewById(R.id.tv_adapter_notes);
        tvnotes.setText(notes.getNotes());
        tvnumber = (TextView)view.findViewById(R.id.tv_adapter_number);
        // Rows are numbered from 1, so position 0 shows "1".
        tvnumber.setText(""+(i+1));
        tvdate = (TextView)view.findViewById(R.id.tv_list_notes_adapter_date);
        strdate = noteslst.get(i).getNotestime();
        Log.d("date",strdate);

        // Row 0 always shows its date; a later row shows it only when it differs from the note
        // above, and otherwise hides it with INVISIBLE so the row height stays the same.
        if (i != 0) {
            if (!strdate.equals(noteslst.get(i - 1).getNotestime())){
                tvdate.setText(strdate);
                tvdate.setVisibility(View.VISIBLE);
            }else {
                tvdate.setVisibility(View.INVISIBLE);
            }

        }else {
            tvdate.setText(strdate);
            tvdate.setVisibility(View.VISIBLE);
        }

        final MaterialDesignIconsTextView isCheck = (MaterialDesignIconsTextView) view.findViewById(R.id.iv_adapter_check);
        final ImageView vDivider = (ImageView) view.findViewById(R.id.iv_adapter_divider);


        // Both branches set the divider and the icon because a recycled row keeps the previous
        // note's state.
        if (noteslst.get(i).isCheck()) {
            vDivider.setVisibility(View.VISIBLE);
            isCheck.setText(R.string.material_icon_check_full);
        } else {
            vDivider.setVisibility(View.INVISIBLE);
            isCheck.setText(R.string.material_icon_check_empty);
        }
        // The listener uses the position captured at bind time and changes the model before
        // writing the status, so the redraw after notifyDataSetChanged matches what was stored.
        isCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (noteslst.get(i).isCheck()) {
                    noteslst.get(i).setCheck(false);
                    vDivider.setVisibility(View.INVISIBLE);
                    isCheck.setText(R.string.material_icon_check_empty);
                    fsDB.updateStatusNotes(noteslst.get(i).getId(),"N");
                } else {
                    noteslst.get(i).setCheck(true);
                    vDivider.setVisibility(View.VISIBLE);
                    isCheck.setText(R.string.material_icon_check_full);
                    fsDB.updateStatusNotes(noteslst.get(i).getId(),"Y");
                }
                notifyDataSetChanged();
            }
        });

        tvnotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the note text, not its id, under the "Notes" extra.
                activity.startActivity(new Intent(activity,AddNotes.class).putExtra("Notes",noteslst.get(i).getNotes()));
            }
        });

        tvnotes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(activity) .setTitle("Alert")
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i1) {
                                fsDB.open();
                                // Deletes by the id parsed with Long.valueOf and closes the
                                // database, then removes the entry at the captured position so
                                // getCount drops by one before the redraw.
                                fsDB.deleteNotes(Long.valueOf(noteslst.get(i).getId()));
                                fsDB.close();
                                noteslst.remove(i);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i12) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                // show() does not wait for an answer, so this logs the size before any deletion
                // happens.
                Log.d("noteslisst",String.valueOf(noteslst.size()));
                // Returning true consumes the long press, so the click listener on the same text
                // does not also fire.
                return true;
            }
        });

        return view;
    }


}
