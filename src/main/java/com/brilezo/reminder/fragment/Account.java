/*
 * Lists costing entries from the database and turns them into a statement with a running balance.
 * onCreateView wires the empty-area layout, the floating button and the add menu item to the
 * AddCosting screen. It then loads the rows into lstcost for the list adapter, and onResume
 * reloads them. The statement menu item runs CalculateStatment, which rebuilds lstCalculation and
 * computes the balance on a worker thread. It then opens the dialog from showCalculation, with the
 * total colored by its sign. Each loader opens fsDB, reads all costing rows, then closes the
 * cursor and the database.
 */
package com.brilezo.reminder.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.AddCosting;
import com.brilezo.reminder.R;
import com.brilezo.reminder.adapter.CalculationCostAdapter;
import com.brilezo.reminder.adapter.CostingAdapter;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.model.CalculationModel;
import com.brilezo.reminder.model.CostingGeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Account extends Fragment {
    FashionsDatabase fsDB;
    /**
     * Backing list of the main ListView, refilled in place by feelCostingList, which then calls
     * notifyDataSetChanged on the adapter built over it.
     */
    List<CostingGeSet> lstcost = new ArrayList<>();
    CostingAdapter adapter;
    ListView lstvwCost;
    Calendar mycal;
    TextView btnDAte;
    static final int DATE_DIALOG_ID = 0;
    public int year;
    public int month;
    public int day;
    CalculationCostAdapter cal_adapter;
    static final int COST_DIALOG_ID = 1;
    /**
     * Rows shown in the statement dialog; rebuilt by feelCostingCreditList and emptied by the
     * dialog's cancel button.
     */
    List<CalculationModel> lstCalculation = new ArrayList<>();
    LinearLayout linear;
    TextView tvTitle;
    private String strDate = "";
    /**
     * One "name price" string per cursor row, indexed like the cursor; reallocated on each
     * feelCostingCreditList run that finds rows, and only written to the log.
     */
    String[] newcostcal;
    /**
     * Today's date from setCurrentDate, used as the starting selection of the date picker built in
     * showCalculation.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    FloatingActionButton fab;

    /**
     * Opts in to options-menu callbacks, so onCreateOptionsMenu and onOptionsItemSelected are
     * called for this fragment.
     */
    public Account() {
        setHasOptionsMenu(true);
    }

    public void setCurrentDate() {
        mycal = Calendar.getInstance();
        currentYear = mycal.get(Calendar.YEAR);
        currentMonth = mycal.get(Calendar.MONTH);
        currentDay = mycal.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read by the shown
     * code.
     */
    public static Account newInstance() {
        Account fragment = new Account();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_costing, container, false);
        lstvwCost = (ListView) v.findViewById(R.id.lst_costing_list_listview);
        linear = (LinearLayout) v.findViewById(R.id.linear_add);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddCosting.class));
            }
        });
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddCosting.class));
            }
        });
        fsDB = new FashionsDatabase(getActivity());

        fsDB.open();
        // Built before the loaders run, because feelCostingList calls notifyDataSetChanged on it.
        adapter = new CostingAdapter(getActivity(), lstcost);
        // Must run before any date picker is built, since showCalculation passes currentYear,
        // currentMonth and currentDay to it.
        setCurrentDate();

        feelCostingList();
        // Also builds lstCalculation at creation; the returned balance is not kept here, and the
        // statement menu item recomputes it.
        feelCostingCreditList();

        lstvwCost.setAdapter(adapter);
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Copies the picked year, month and day into mycal, then updateDate refreshes the label text
     * and strDate from it.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            mycal.set(Calendar.YEAR, yearSelected);
            mycal.set(Calendar.MONTH, monthOfYear);
            mycal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

    };

    /**
     * Formats mycal with the pattern dd-MM-yyyy (two-digit day and month, four-digit year), once
     * for the label after "Date: " and once for strDate.
     */
    private void updateDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        btnDAte.setText("Date: " + sdf.format(mycal.getTime()));
        strDate = sdf.format(mycal.getTime());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.account_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the superclass call, whose result is returned;
        // unknown ids do nothing here.
        switch (item.getItemId()) {
            case R.id.action_addaccount:
                startActivity(new Intent(getActivity(), AddCosting.class));
                break;
            case R.id.statement:
                // Starts the statement task; the empty string is stored as strType.
                new CalculateStatment("").execute();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies every costing row into lstcost in cursor order: first column by column into parallel
     * arrays sized by getCount, then one CostingGeSet per index. When the cursor has no rows,
     * lstcost and the adapter are left as they were.
     */
    public void feelCostingList() {
        fsDB.open();
        Cursor c_costing = fsDB.getAllCostingData();
        if (c_costing.getCount() > 0 && c_costing != null) {
            lstcost.clear();
            String[] getId = new String[c_costing.getCount()];
            String[] getType = new String[c_costing.getCount()];
            String[] getName = new String[c_costing.getCount()];
            String[] getMsg = new String[c_costing.getCount()];
            String[] getPrice = new String[c_costing.getCount()];
            String[] getImage = new String[c_costing.getCount()];
            String[] getDate = new String[c_costing.getCount()];
            int row = 0;
            // The do-while reads the current row before advancing, so the cursor must be
            // positioned on the first row; the count check above means at least one row exists.
            c_costing.moveToFirst();
            do {
                getId[row] = c_costing.getString(c_costing.getColumnIndex("cos_id"));
                getType[row] = c_costing.getString(c_costing.getColumnIndex("cos_type"));
                getName[row] = c_costing.getString(c_costing.getColumnIndex("cos_name"));
                getMsg[row] = c_costing.getString(c_costing.getColumnIndex("cos_text"));
                getPrice[row] = c_costing.getString(c_costing.getColumnIndex("cos_price"));
                getImage[row] = c_costing.getString(c_costing.getColumnIndex("cos_img"));
                getDate[row] = c_costing.getString(c_costing.getColumnIndex("cos_date"));
                row++;
            } while (c_costing.moveToNext());

            for (int j = 0; j < getId.length; j++) {
                CostingGeSet getset = new CostingGeSet();
                getset.setStrcstID(getId[j]);
                getset.setStrcstType(getType[j]);
                getset.setStrcstName(getName[j]);
                getset.setStrcstMsg(getMsg[j]);
                getset.setStrcstPrice(getPrice[j]);
                getset.setStrimage(getImage[j]);
                getset.setStrcstDate(getDate[j]);

                lstcost.add(getset);
            }
            adapter.notifyDataSetChanged();
        }
        // The cursor is closed before the database it was read from.
        c_costing.close();
        fsDB.close();
    }


    /**
     * Reloads on coming back, so what an add screen saved shows here too.
     */
    @Override
    public void onResume() {
        super.onResume();
        feelCostingList();
    }

    /**
     * Rebuilds lstCalculation from the costing rows and returns the balance. A row of type "C"
     * adds its price and any other type subtracts it; for example, rows C 500, D 200 and C 50 give
     * 500 - 200 + 50 = 350. The sum is kept in an int and widened to long on return. With no rows
     * it returns 0 and lstCalculation stays empty.
     */
    public long feelCostingCreditList() {
        fsDB.open();
        lstCalculation.clear();
        int balance = 0;
        Cursor c_costing = fsDB.getAllCostingData();
        if (c_costing.getCount() > 0 && c_costing != null) {
            String[] getId = new String[c_costing.getCount()];
            String[] getType = new String[c_costing.getCount()];
            String[] getName = new String[c_costing.getCount()];
            String[] getMsg = new String[c_costing.getCount()];
            String[] getPrice = new String[c_costing.getCount()];
            String[] getDate = new String[c_costing.getCount()];
            newcostcal = new String[c_costing.getCount()];
            int row = 0;
            c_costing.moveToFirst();
            do {
                getId[row] = c_costing.getString(c_costing.getColumnIndex("cos_id"));
                getType[row] = c_costing.getString(c_costing.getColumnIndex("cos_type"));
                getName[row] = c_costing.getString(c_costing.getColumnIndex("cos_name"));
                getMsg[row] = c_costing.getString(c_costing.getColumnIndex("cos_text"));
                getPrice[row] = c_costing.getString(c_costing.getColumnIndex("cos_price"));
                getDate[row] = c_costing.getString(c_costing.getColumnIndex("cos_date"));
                row++;
            } while (c_costing.moveToNext());
            lstCalculation.clear();
            for (int i = 0; i < getPrice.length; i++) {

                if (getType[i].equals("C")) {
                    // Prices are parsed with Integer.valueOf, so price text that is not a whole
                    // number throws NumberFormatException and ends the load.
                    balance = balance + Integer.valueOf(getPrice[i]);
                    Log.d("TOTALCR", String.valueOf(balance));
                    newcostcal[i] = (getName[i] + " " + getPrice[i]);
                    Log.d("MENU", newcostcal[i]);
                    CalculationModel calculation = new CalculationModel();
                    calculation.setStrName(getName[i]);
                    calculation.setStrRate(getPrice[i]);
                    calculation.setStrType(getType[i]);
                    lstCalculation.add(calculation);
                } else {
                    balance = balance - Integer.valueOf(getPrice[i]);
                    Log.d("TOTALDR", String.valueOf(balance));
                    newcostcal[i] = (getName[i] + " " + getPrice[i]);
                    Log.d("MENU", newcostcal[i]);
                    CalculationModel calculation = new CalculationModel();
                    calculation.setStrName(getName[i]);
                    calculation.setStrType(getType[i]);
                    calculation.setStrRate(getPrice[i]);
                    lstCalculation.add(calculation);
                }

            }
        }
        c_costing.close();
        fsDB.close();
        return balance;
    }

    /**
     * Builds, but does not show, one of two dialogs chosen by id. DATE_DIALOG_ID gives a date
     * picker at today's date. COST_DIALOG_ID gives the statement dialog listing lstCalculation,
     * with name as the label and totalprice as the amount. Any other id returns null, and the
     * caller must call show().
     */
    public Dialog showCalculation(int id, final String name, final String totalprice) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(getActivity(), dateSetListener, currentYear, currentMonth, currentDay);
                break;
            case COST_DIALOG_ID:

                final Dialog calculationdialog = new Dialog(getActivity());
                calculationdialog.setContentView(R.layout.dialog_calculation_costing);
                Window window = calculationdialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                // Centers the dialog window by setting the gravity on its layout params.
                wl.gravity = Gravity.CENTER;
                cal_adapter = new CalculationCostAdapter(getActivity(), lstCalculation);
                ListView lstCalView = (ListView) calculationdialog.findViewById(R.id.lstciew_dialog_calculation);
                TextView tvTotal = (TextView) calculationdialog.findViewById(R.id.tv_list_dialog_calculation_itemname);
                TextView tvPrice = (TextView) calculationdialog.findViewById(R.id.tv_list_dialog_calculation_itemprice);
                Button btnCancel = (Button) calculationdialog.findViewById(R.id.btn_list_dialog_calculation_dismiss);
                tvTotal.setText(name);
                // totalprice must parse as a long. Only a positive total is shown green; zero or a
                // negative total is shown red, so "350" is green and both "0" and "-120" are red.
                if (Long.valueOf(totalprice) > 0) {
                    tvPrice.setText(totalprice);
                    tvPrice.setTextColor(Color.parseColor("#30AC59"));
                } else {
                    tvPrice.setText(totalprice);
                    tvPrice.setTextColor(Color.parseColor("#FF4747"));
                }
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Empties the list the dialog displays before dismissing it; the next
                        // statement run refills it from the database.
                        lstCalculation.clear();
                        calculationdialog.dismiss();
                    }
                });
                lstCalView.setAdapter(cal_adapter);
                dialog = calculationdialog;

                break;
        }
        return dialog;
    }

    /**
     * Shows a non-cancelable progress dialog and computes the balance on a worker thread with
     * feelCostingCreditList. Back on the UI thread, it dismisses the progress dialog and opens the
     * cost dialog labelled "Total".
     */
    private class CalculateStatment extends AsyncTask<Void, Void, Void> {
        String strType = "";
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        private long calculationcost;

        public CalculateStatment(String type) {
            strType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog.setMessage("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread, so lstCalculation and newcostcal are rebuilt off the UI
            // thread; onPostExecute reads them only after this has returned.
            calculationcost = feelCostingCreditList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
                Log.d("CALCULATION", String.valueOf(calculationcost));
                Log.d("CALCULATION", String.valueOf(lstCalculation.size()));
                showCalculation(COST_DIALOG_ID, "Total", String.valueOf(calculationcost)).show();

            }
        }

    }


}
