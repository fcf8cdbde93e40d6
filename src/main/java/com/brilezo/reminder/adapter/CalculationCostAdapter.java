/*
 * Binds each CalculationModel in the given list to one list row, showing its name and its rate
 * followed by ".Rs", with the rate coloured by entry type. The adapter keeps the caller's list
 * rather than a copy, so changes the caller makes show up once the list view is told the data
 * changed.
 */
package com.brilezo.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilezo.reminder.R;
import com.brilezo.reminder.model.CalculationModel;

import java.util.ArrayList;
import java.util.List;

public class CalculationCostAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<CalculationModel> calculationList = new ArrayList<CalculationModel>();
    /**
     * Holds the item bound by the latest getView call; each call overwrites it.
     */
    CalculationModel calculte;
    private String TAG = "ListClient";
    public CalculationCostAdapter(Activity activity, List<CalculationModel> lst)
    {
        this.activity=activity;
        this.calculationList=lst;
    }
    @Override
    public int getCount() {
        return calculationList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return calculationList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, so ids follow list order rather than the item itself.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
            convertView=inflater.inflate(R.layout.list_calculation_adapter,null);
        calculte=calculationList.get(position);

        TextView tvName=(TextView)convertView.findViewById(R.id.tv_list_calculation_itemname);
        TextView tvPrice = (TextView)convertView.findViewById(R.id.tv_list_calculation_itemprice);



        // Type "C" shows the rate in green and any other type in red; a rate of "120" reads
        // "120.Rs" either way.
        if (calculationList.get(position).getStrType().equals("C")){
            tvName.setText(calculte.getStrName());
            tvPrice.setText(calculte.getStrRate()+".Rs");
            tvPrice.setTextColor(Color.parseColor("#30AC59"));
        }
        else {
            tvName.setText(calculte.getStrName());
            tvPrice.setText(calculte.getStrRate()+".Rs");
            tvPrice.setTextColor(Color.parseColor("#FF4747"));
        }

        return convertView;
    }
}
