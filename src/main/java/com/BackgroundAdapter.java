/*
 * Backs a grid with a list of AppItem entries. The count and the items read that list directly,
 * and each cell inflates or reuses an image view into which Glide loads the entry's absolute image
 * URL, centre-cropped.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalronix.pipcollagemaker.R;

import java.util.ArrayList;

/**
 * Grid adapter of the backgrounds page: one image per item, loaded with Glide.
 */
public class BackgroundAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified; a
     * position outside the list throws IndexOutOfBoundsException.
     */
    private ArrayList<AppItem> items;

    public BackgroundAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.home_background_item, parent, false);
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .centerCrop()
                .into((ImageView) convertView.findViewById(R.id.imgBackground));
        return convertView;
    }
}
