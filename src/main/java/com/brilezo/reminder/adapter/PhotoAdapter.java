/*
 * Binds PhotoModel items to grid cells. The count and the comment come from photoList, while the
 * image for the same position is read from imgArray at that index, so imgArray must be at least as
 * long as photoList. Cells are recycled through convertView, and loading and display of each image
 * are left to Universal Image Loader's shared instance.
 */
package com.brilezo.reminder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.reminder.R;
import com.brilezo.reminder.model.PhotoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per photo: the image that Universal Image Loader loads from its URI, and the
 * comment under it. Both lists are the caller's, index-aligned.
 */
public class PhotoAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<PhotoModel> photoList;
    private ArrayList<String> imgArray;

    /**
     * Both lists are kept by reference, so the caller's later changes show once the adapter is
     * told to refresh.
     */
    public PhotoAdapter(Activity activity, List<PhotoModel> lst, ArrayList<String> images) {
        this.activity = activity;
        this.photoList = lst;
        this.imgArray = images;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first bind and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as is; a new one is inflated only when none is offered.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.adapter_photo, null);
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_photo_comment);

        tvComment.setText(photoList.get(position).getComment());
        // The image string is taken from the same index as the comment above.
        ImageLoader.getInstance().displayImage(imgArray.get(position), ivPhoto);
        return convertView;
    }
}
