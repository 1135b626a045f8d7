/*
 * Binds each image path of the list to a grid cell. Glide loads the file as a centre-cropped
 * thumbnail, and the cell's badge is shown only while ColorPalette.selectedImages holds an entry
 * with the same path.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalronix.pipcollagemaker.R;

import java.io.File;
import java.util.List;

/**
 * Image grid of the picker. Each cell shows the image's thumbnail and, when the image is in
 * ColorPalette.selectedImages, a badge with how many times it is picked.
 */
public class ImageAdapter extends ArrayAdapter<String> {

    public ImageAdapter(Context context, int resource, List<String> paths) {
        super(context, resource, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.picker_image_item, parent, false);
        String path = getItem(position);
        Glide.with(getContext())
                .load(new File(path))
                .centerCrop()
                .into((ImageView) convertView.findViewById(R.id.img_grid_item));

        TextView badge = (TextView) convertView.findViewById(R.id.txt_selected_item_num);
        // Hidden first, so a recycled cell that showed a pick does not keep its badge for an
        // unpicked image.
        badge.setVisibility(View.GONE);
        // Scans the whole list on each bind; if several entries share the path, the last one's
        // count is shown.
        for (SelectedImage image : ColorPalette.selectedImages) {
            if (image.path.equals(path)) {
                badge.setText("" + image.count);
                badge.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
