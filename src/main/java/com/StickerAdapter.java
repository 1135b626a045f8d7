/*
 * Feeds a grid from an array of drawable ids. getCount is the array's length, and getView either
 * reuses the recycled cell or inflates sticker_grid_item, then sets the drawable for that
 * position. The caller's array is kept as given, so the grid shows whatever it holds at the time
 * of each getView.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalronix.pipcollagemaker.R;

/**
 * Grid adapter showing one sticker set. Positions index the given drawable ids, and getItem
 * returns the id at that position.
 */
public class StickerAdapter extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public StickerAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs sticker_grid_item's root view to be an ImageView.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, parent, false);
        ((ImageView) convertView).setImageResource(drawableIds[position]);
        return convertView;
    }
}
