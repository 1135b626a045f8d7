/*
 * Fills a grid from the static SelectionHolder.textColors array. The array's length is the cell
 * count, and each cell is an inflated swatch view whose background is the colour at its position.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalronix.pipcollagemaker.R;

/**
 * Colour grid: position i shows a swatch of SelectionHolder.textColors[i]. One instance may back
 * several grids.
 */
public class ColorAdapter extends BaseAdapter {
    private Activity activity;

    public ColorAdapter(Context context, Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return SelectionHolder.textColors.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the colour int boxed as an Integer; the position must lie within the array.
        return SelectionHolder.textColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.text_color_item, parent, false);
        // Set on every bind, since a recycled view still carries the colour of its last position.
        convertView.findViewById(R.id.view_text_color_swatch).setBackgroundColor(SelectionHolder.textColors[position]);
        return convertView;
    }
}
