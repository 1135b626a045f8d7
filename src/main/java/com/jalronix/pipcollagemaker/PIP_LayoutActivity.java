/*
 * Flattens the four thumbnail tables into three parallel lists, one entry per grid cell. Each cell
 * shows its thumbnail from assets and a plural label with its photo count. A tap writes the cell's
 * count and pattern index into CollageSettings' static fields, then starts the picker. The lists
 * are built once in onCreate.
 */
package com.jalronix.pipcollagemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.CollageSettings;
import com.SelectionHolder;
import com.bumptech.glide.Glide;
import com.jalronix.pipcollagemaker.photoselection.ImagePick_Activity;

import java.util.ArrayList;

/**
 * Lists the thumbnails of the PIP layouts for 1 to 4 photos. Choosing one stores its photo count
 * and pattern index in CollageSettings and opens the photo picker.
 */
public class PIP_LayoutActivity extends Activity {
	/* Photo count, pattern index and thumbnail of each grid position */
	ArrayList<Integer> photoCounts = new ArrayList<Integer>();
	/**
	 * All three lists have the same length, and index i describes grid position i.
	 */
	ArrayList<Integer> patternIndexes = new ArrayList<Integer>();
	ArrayList<String> thumbPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_layout);

		// Table n - 1 holds the thumbnails of the layouts for n photos.
		String[][] tables = {SelectionHolder.patternBackgrounds1, SelectionHolder.patternBackgrounds2,
				SelectionHolder.patternBackgrounds3, SelectionHolder.patternBackgrounds4};
		// Example: with two patterns per count, positions 0–1 take 1 photo, 2–3 take 2, 4–5 take 3
		// and 6–7 take 4, while the pattern indexes run 0, 1, 0, 1 and so on.
		for (int count = 1; count <= tables.length; count++) {
			for (int i = 0; i < tables[count - 1].length; i++) {
				photoCounts.add(count);
				patternIndexes.add(i);
				thumbPaths.add(tables[count - 1][i]);
			}
		}

		GridView layoutGrid = (GridView) findViewById(R.id.grid_pip_layouts);
		// Resource id 0 is passed because the overridden getView inflates its own layout and never
		// calls the superclass's.
		layoutGrid.setAdapter(new ArrayAdapter<String>(this, 0, thumbPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.picker_layout_item, parent, false);
				Glide.with(PIP_LayoutActivity.this)
						.load("file:///android_asset/" + thumbPaths.get(position))
						.into((ImageView) convertView.findViewById(R.id.img_layout_thumb));
				((TextView) convertView.findViewById(R.id.txt_layout_count))
						.setText(getResources().getQuantityString(R.plurals.picker_photo_count,
								photoCounts.get(position), photoCounts.get(position)));
				return convertView;
			}
		});
		layoutGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both static fields are set before startActivity, so they are in place when the
				// picker starts.
				CollageSettings.requiredImageCount = photoCounts.get(position);
				CollageSettings.patternIndex = patternIndexes.get(position);
				startActivity(new Intent(PIP_LayoutActivity.this, ImagePick_Activity.class));
			}
		});
	}
}
