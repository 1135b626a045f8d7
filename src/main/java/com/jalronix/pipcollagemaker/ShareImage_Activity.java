/*
 * Both the preview and the share read the static EditingActivity.lastSavedPath, so they show the
 * file saved last in this process. The preview is a downsampled bitmap, while sharing sends the
 * full JPEG file through a chooser.
 */
package com.jalronix.pipcollagemaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.BitmapUtils;

import java.io.File;

/**
 * Shows the collage EditingActivity saved last and offers to share it.
 */
public class ShareImage_Activity extends Activity implements OnClickListener {
	ImageView previewImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);

		previewImage = (ImageView) findViewById(R.id.img_share_preview);
		// Downsampling keeps a large collage from being decoded at full size just for the preview.
		previewImage.setImageBitmap(BitmapUtils.loadDownsampledBitmap(EditingActivity.lastSavedPath, this));
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			// The file goes out as a stream Uri whose type matches the JPEG that was saved.
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.lastSavedPath)));
			startActivity(Intent.createChooser(share, getString(R.string.editor_share_title)));
		}
	}
}
