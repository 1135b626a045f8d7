package com;

import android.Manifest;

import com.jalronix.pipcollagemaker.R;

import java.util.ArrayList;

/**
 * The picker's storage permissions and current pick, and the image editor's light overlays.
 */
public class ColorPalette {
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static ArrayList<SelectedImage> selectedImages = new ArrayList<SelectedImage>();

    /**
     * Full-size overlays, and their thumbnails at the same index.
     */
    public static final int[] overlayResIds = {R.drawable.light_1, R.drawable.light_2, R.drawable.light_3};
    public static final int[] overlayThumbIds = {R.drawable.light_thumb_1, R.drawable.light_thumb_2,
            R.drawable.light_thumb_3};
}
