/*
 * Loads every font once in the constructor, in fontPaths order, so scrolling the grid only assigns
 * a ready typeface to a recycled TextView. The count follows the typeface array, which has the
 * same length as fontPaths. getItem hands back the asset path rather than the typeface.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalronix.pipcollagemaker.R;

/**
 * Font grid: position i shows a sample in the font at SelectionHolder.fontPaths[i], so the
 * position can be used directly as the font index.
 */
public class TextStyleAdapter extends BaseAdapter {
    /**
     * Used only for its layout inflater; the constructor's context supplies the assets.
     */
    private Activity activity;
    private Typeface[] typefaces;

    public TextStyleAdapter(Context context, Activity activity) {
        this.activity = activity;
        typefaces = new Typeface[SelectionHolder.fontPaths.length];
        // Building every typeface up front means getView never reads a font file while the grid
        // scrolls.
        for (int i = 0; i < typefaces.length; i++)
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), SelectionHolder.fontPaths[i]);
    }

    @Override
    public int getCount() {
        return typefaces.length;
    }

    @Override
    public Object getItem(int position) {
        return SelectionHolder.fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs text_style_item's root view to be a TextView; its sample text comes from
        // the layout, and only the typeface is set here.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.text_style_item, parent, false);
        ((TextView) convertView).setTypeface(typefaces[position]);
        return convertView;
    }
}
