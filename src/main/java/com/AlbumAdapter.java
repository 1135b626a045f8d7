/*
 * Binds each AlbumInfo of the backing list to a row: the bucket name goes into the text view, and
 * Glide loads the cover file, centre-cropped, into the image view.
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
 * Album list of the picker: each row shows the album's cover and name.
 */
public class AlbumAdapter extends ArrayAdapter<AlbumInfo> {

    public AlbumAdapter(Context context, int resource, List<AlbumInfo> albums) {
        super(context, resource, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is offered, and every row is rebound in full
        // below, so no earlier album's name or cover stays on it.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.picker_album_item, parent, false);
        AlbumInfo album = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_album_name)).setText(album.bucketName);
        Glide.with(getContext())
                .load(new File(album.coverPath))
                .centerCrop()
                .into((ImageView) convertView.findViewById(R.id.img_album_cover));
        return convertView;
    }
}
