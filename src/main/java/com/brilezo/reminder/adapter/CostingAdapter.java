/*
 * Binds CostingGeSet entries to list rows that show a name, a message, a date, an optional Base64
 * image and a signed, coloured amount. A row whose date equals the date of the row above hides its
 * date, so entries read as one dated group only when they sit next to each other in the list.
 * Tapping the image opens ImageZoomActivity and passes it the same Base64 string, so the zoom
 * screen decodes the image itself.
 */
package com.brilezo.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.reminder.ImageZoomActivity;
import com.brilezo.reminder.R;
import com.brilezo.reminder.model.CostingGeSet;

import java.util.ArrayList;
import java.util.List;

public class CostingAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Date of the row being bound, also written to the log.
     */
    String strdate;
    private List<CostingGeSet> costList = new ArrayList<CostingGeSet>();
    CostingGeSet costing;
    private String TAG = "ListCosting";
    public CostingAdapter(Activity activity, List<CostingGeSet> lst)
    {
        this.activity=activity;
        this.costList=lst;
    }
    @Override
    public int getCount() {
        return costList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return costList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(inflater==null)
            inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
            convertView=inflater.inflate(R.layout.list_costing_adapter,null);
        costing=costList.get(position);
        TextView tvName=(TextView)convertView.findViewById(R.id.tv_list_consting_adapter_name);
        TextView tvMsg=(TextView)convertView.findViewById(R.id.tv_list_consting_adapter_msg);
        TextView tvDate=(TextView)convertView.findViewById(R.id.tv_list_consting_adapter_date);
        TextView tvRate = (TextView)convertView.findViewById(R.id.tv_list_consting_adapter_rate);
        final ImageView ivimage = (ImageView)convertView.findViewById(R.id.iv_image);



        tvName.setText(costing.getStrcstName());
        tvMsg.setText(costing.getStrcstMsg());
        strdate = costList.get(position).getStrcstDate();
        Log.d("date",strdate);
        tvDate.setText(strdate);
        // Row 0 always shows its date; a later row hides it with INVISIBLE, which keeps its space,
        // when it matches the previous entry, so dates A, A, B appear on rows 0 and 2 only.
        if (position != 0) {
                if (!strdate.equals(costList.get(position - 1).getStrcstDate())){
                    tvDate.setText(strdate);
                    tvDate.setVisibility(View.VISIBLE);
                }else {
                    tvDate.setVisibility(View.INVISIBLE);
                }

        }else {
            tvDate.setVisibility(View.VISIBLE);
        }

        final String encodedString = costing.getStrimage();
        Log.d("imgstring",encodedString);
        // An empty string hides the image; because rows are recycled, each branch must set
        // visibility or a previous row's picture would stay on screen.
        if (encodedString.equals("")) {
            ivimage.setVisibility(View.INVISIBLE);
        }else{

            byte[] encodeByte= Base64.decode(encodedString, Base64.DEFAULT);

            // decodeByteArray returns null for bytes that do not form an image, which leaves the
            // view blank.
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

            ivimage.setImageBitmap(bitmap);
            ivimage.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's string, so a recycled row gets a new listener carrying
        // its own image.
        ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activity.startActivity(new Intent(activity,ImageZoomActivity.class).putExtra("image",encodedString));
            }
        });

        // Type "C" is a credit, so price "250" shows as "+ 250.Rs (Cr)" in green; any other type
        // is shown as a debit, "- 250.Rs (Db)", in red.
        if (costing.getStrcstType().equals("C")){
            tvRate.setText("+ "+costing.getStrcstPrice()+".Rs (Cr)");
            tvRate.setTextColor(Color.parseColor("#30AC59"));
        }
        else {
            tvRate.setText("- "+costing.getStrcstPrice()+".Rs (Db)");
            tvRate.setTextColor(Color.parseColor("#FF4747"));
        }

        return convertView;
    }
}
