/*
 * Shows saved photos in a grid and toggles an empty-state layout against a floating button,
 * depending on whether any photo exists; both open AddphotosActivity. onCreateView initialises the
 * shared ImageLoader if needed and builds the adapter over albumlist and imgArray. getAllPhotos
 * then loads the photos from the database, and onResume reloads them so photos added on the add
 * screen appear on return.
 */
package com.brilezo.reminder.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brilezo.reminder.AddphotosActivity;
import com.brilezo.reminder.R;
import com.brilezo.reminder.adapter.PhotoAdapter;
import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class Photo extends Fragment {
    GridView gridView;
    FashionsDatabase fsDB;
    PhotoAdapter adapter;
    List<PhotoModel> albumlist = new ArrayList<>();
    /**
     * The img value of each row, in the same order as albumlist, so index i in both lists refers
     * to the same photo.
     */
    ArrayList<String> imgArray = new ArrayList<>();
    FloatingActionButton fab;

    private LinearLayout linear;

    /**
     * Opts in to options-menu callbacks for this fragment.
     */
    public Photo() {
        setHasOptionsMenu(true);
    }

    public static Photo newInstance() {
        Photo fragment = new Photo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);
        linear = (LinearLayout) v.findViewById(R.id.linear_add);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddphotosActivity.class));
            }
        });
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddphotosActivity.class));
            }
        });
        // ImageLoader is a process-wide singleton, so it is initialised with the default
        // configuration only on first use; later fragment instances skip the init.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        fsDB = new FashionsDatabase(getActivity());

        gridView = (GridView) v.findViewById(R.id.gv_gallery);
        // The adapter keeps these two lists, so getAllPhotos refills them in place rather than
        // replacing them.
        adapter = new PhotoAdapter(getActivity(), albumlist, imgArray);
        gridView.setAdapter(adapter);
        getAllPhotos();
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Reloads on coming back, so what an add screen saved shows here too.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAllPhotos();
    }

    /**
     * Refills albumlist and imgArray together from the photo rows, in cursor order, then notifies
     * the adapter. With no rows, both lists keep their previous contents and only the visibility
     * of linear and fab changes.
     */
    public void getAllPhotos() {
        fsDB.open();
        Cursor c_photos = fsDB.getAllPhotosData();
        if (c_photos.getCount() > 0 && c_photos != null) {
            linear.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.VISIBLE);
            // Both lists are cleared together so they stay the same length and aligned by index.
            albumlist.clear();
            imgArray.clear();
            String[] getId = new String[c_photos.getCount()];
            String[] getComment = new String[c_photos.getCount()];
            String[] getphoto = new String[c_photos.getCount()];
            int row = 0;
            // The do-while reads before advancing, so the cursor is first placed on the first row;
            // the count check guarantees one exists.
            c_photos.moveToFirst();
            do {
                getId[row] = c_photos.getString(c_photos.getColumnIndex("photo_id"));
                getphoto[row] = c_photos.getString(c_photos.getColumnIndex("img"));
                getComment[row] = c_photos.getString(c_photos.getColumnIndex("comment"));
                PhotoModel getset = new PhotoModel();
                getset.setId(getId[row]);
                getset.setComment(getComment[row]);
                getset.setPhoto(getphoto[row]);
                imgArray.add(getphoto[row]);
                albumlist.add(getset);
                row++;
            } while (c_photos.moveToNext());
            adapter.notifyDataSetChanged();
        } else {
            linear.setVisibility(View.VISIBLE);
            fab.setVisibility(View.INVISIBLE);
        }
        c_photos.close();
        fsDB.close();
    }

}
