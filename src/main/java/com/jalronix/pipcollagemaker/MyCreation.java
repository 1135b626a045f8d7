/*
 * onCreate fills the list once from the app's folder, shows the empty-state text if there is
 * nothing, and binds the grid. Each cell loads its file through Glide. A tap sends an ACTION_VIEW
 * intent for that file, with a file Uri and an image type. The list is not reloaded when the user
 * comes back to this screen.
 */
package com.jalronix.pipcollagemaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Grid of the collages saved in the app's folder on external storage, newest first. Tapping one
 * opens it in an image viewer.
 */
public class MyCreation extends Activity {
	GridView creationGrid;
	/**
	 * The adapter and the click listener both index this list, so grid positions and files always
	 * line up.
	 */
	ArrayList<File> creations = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);

		loadCreations();
		// This must come after loadCreations, or the empty-state text would always show.
		findViewById(R.id.txt_no_creation).setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
		creationGrid = (GridView) findViewById(R.id.grid_my_creation);
		creationGrid.setAdapter(new CreationAdapter());
		creationGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(creations.get(position)), "image/*");
				startActivity(intent);
			}
		});
	}

	/**
	 * The folder is the one EditingActivity saves into. It may not exist yet, and then the list
	 * stays empty.
	 */
	private void loadCreations() {
		File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or cannot be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// The match ignores case, so "A.JPG" counts; files ending in ".jpeg" do not.
			if (file.getName().toLowerCase().endsWith(".jpg")) {
				creations.add(file);
			}
		}
		// Collections.sort is stable, so files with equal timestamps keep their listFiles order.
		Collections.sort(creations, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Newest first.
				return a.lastModified() == b.lastModified() ? 0 : (a.lastModified() < b.lastModified() ? 1 : -1);
			}
		});
	}

	private class CreationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return creations.size();
		}

		@Override
		public Object getItem(int position) {
			return creations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.my_creation_item, parent, false);
			}
			// The cast needs my_creation_item's root view to be an ImageView; centerCrop fills the
			// cell whatever the photo's shape.
			Glide.with(MyCreation.this).load(creations.get(position)).centerCrop().into((ImageView) convertView);
			return convertView;
		}
	}
}
