/*
 * Lets the user pick photos from the device's media store for a collage, then hands them to
 * EditingActivity. Once storage access is confirmed or granted, loadAlbums fills the album list.
 * Tapping an album runs loadAlbumImages, which reads that album's image paths into imagePaths and
 * shows them in the grid. Each grid tap adds one pick to the static ColorPalette.selectedImages
 * list, and the thumbnail strip and SelectionState.selectedCount are kept in step with it. On
 * confirm, syncSelectedPaths flattens the picks into SelectionHolder.photoPaths and the editor
 * starts. Leaving by either back route clears the shared selection.
 */
package com.jalronix.pipcollagemaker.photoselection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AdHelper;
import com.AlbumAdapter;
import com.AlbumInfo;
import com.BitmapUtils;
import com.CollageSettings;
import com.ColorPalette;
import com.ImageAdapter;
import com.SelectedImage;
import com.SelectionHolder;
import com.SelectionState;
import com.jalronix.pipcollagemaker.EditingActivity;
import com.jalronix.pipcollagemaker.R;

import java.io.File;
import java.util.ArrayList;

public class ImagePick_Activity extends Activity implements View.OnClickListener {

    private final int modeAlbum = 0;
    private final int modeImages = 1;
    private final int modeSelected = 2;
    GridView imageGrid;
    RelativeLayout mainLayout;
    TextView selectedCountText;
    ListView albumList;
    LinearLayout selectedContainer;
    private Cursor imageCursor;
    private Cursor albumCursor;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ImageAdapter imageAdapter;
    private AlbumAdapter albumAdapter;

    /**
     * Column order matters: loadAlbums reads the bucket id at index 0, the bucket display name at
     * 1 and the file path at 2.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_photos);

        findControl();
        initViewActions();
        SelectionState.setMaxLimit(CollageSettings.requiredImageCount);

        // Below Android 6.0, storage permissions are granted at install, so albums load at once.
        // From 6.0, both read and write must be granted at runtime before the media store is
        // queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAlbums();
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadAlbums();
            } else {
                // Permission is missing and must be requested.
                requestStoragePermission();
            }
        }
    }

    /**
     * Request the storage permission.
     */
    private void requestStoragePermission() {
        // Permission is not granted
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Snackbar.make(mainLayout, R.string.permission_contacts_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        // Runs only when the user taps OK on the rationale Snackbar, which stays
                        // on screen until then. Request code 3 is the one
                        // onRequestPermissionsResult checks.
                        @Override
                        public void onClick(View view) {

                            // Request the permission
                            ActivityCompat.requestPermissions(ImagePick_Activity.this,
                                    ColorPalette.storagePermissions,
                                    3);

                        }
                    })
                    .show();
        } else {

            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this, ColorPalette.storagePermissions,
                    3);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Any other code did not come from requestStoragePermission, so it goes to the default
        // handling.
        if (requestCode != 3) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Proceed only if the requested permissions have been granted
        if (BitmapUtils.isAllZero(grantResults)) {
            // Albums load only in this branch; in the other branch the album list stays empty.
            Snackbar.make(mainLayout, R.string.permision_available_contacts,
                    Snackbar.LENGTH_SHORT).show();
            loadAlbums();
        } else {
            Snackbar.make(mainLayout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        // The selection lives in static fields shared with other screens, so it is reset here;
        // otherwise a later visit would start with the old picks and count.
        SelectionState.selectedCount = 0;
        selectedCountText.setText("" + SelectionState.selectedCount + " selected");
        ColorPalette.selectedImages.clear();
        super.onBackPressed();
    }

    private void findControl() {

        selectedCountText = (TextView) findViewById(R.id.txt_total_count);
        albumList = (ListView) findViewById(R.id.list_album);
        selectedContainer = (LinearLayout) findViewById(R.id.ll_scroll_view);
        imageGrid = (GridView) findViewById(R.id.grid_images);
        mainLayout = (RelativeLayout) findViewById(R.id.ll_main_layout);

    }

    /**
     * This loads all albums of device
     */

    private void loadAlbums() {

        // Rows come newest first by date taken, one row per image, with each row carrying its
        // album's id and name and that image's path.
        albumCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();

        // An album appears once per image it holds, so contains relies on AlbumInfo's equality to
        // keep one entry per album.
        while (albumCursor.moveToNext()) {
            final AlbumInfo album = new AlbumInfo(albumCursor.getInt(0), albumCursor.getString(1), albumCursor.getString(2));

            if (!list.contains(album)) {
                list.add(album);
            }
        }
        // getCount counts image rows, not albums. With no rows, no adapter is set and only a toast
        // is shown, but the click listener below is still attached.
        if (albumCursor.getCount() > 0) {
            albumAdapter = new AlbumAdapter(this, 0, list);
            albumList.setAdapter(albumAdapter);
        } else {
            Toast.makeText(this, "No media file available", Toast.LENGTH_LONG).show();
        }
        albumCursor.close();
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The album is passed on by display name, not by bucket id, so loadAlbumImages
                // returns images from every bucket that shares that name.
                String albumName = ((AlbumInfo) parent.getItemAtPosition(position)).bucketName;
                loadAlbumImages(albumName);
            }
        });
    }

    /**
     * Load Images of selected albums
     */

    private void loadAlbumImages(String albumName) {
        // Any exception from the query or from reading rows is only printed, and the grid keeps
        // what it showed before.
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{String.valueOf(albumName)}, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            showImagesFromCursor(imageCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh images adapter
     */

    private void showImagesFromCursor(Cursor cursor) {

        // On an empty result, imagePaths and the grid keep the previous album's content and only a
        // toast is shown.
        if (cursor.getCount() > 0) {
            // A fresh list replaces the old one. The listeners below read the field at click time,
            // so they index the same list the grid was just built from.
            imagePaths = new ArrayList<String>();
            for (int count = 0; count < cursor.getCount(); count++) {

                cursor.moveToPosition(count);
                imagePaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)).toString());
            }
            cursor.close();
            refreshImageGrid();

        } else {
            cursor.close();
            Toast.makeText(this, "No media file available.", Toast.LENGTH_LONG).show();
        }

        // Listeners are set again on every album load; each setter replaces the earlier listener.
        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // A long press opens the file in an external image viewer through ACTION_VIEW with
                // a file Uri, and returning true stops the normal click from firing too.
                File imageFile = new File(imagePaths.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
                startActivity(intent);

                return true;

            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View imageview, int position, long id) {

                ImageAdapter adap = (ImageAdapter) parent.getAdapter();
                // Adding is allowed until selectedCount equals maxLimit, and the same image may be
                // picked more than once. Example: tapping A twice then B gives selectedImages [A
                // count 2, B count 1], selectedCount 3, and three thumbnails in the strip.
                if (SelectionState.maxLimit != SelectionState.selectedCount) {
                    // The badge on the tapped cell shows how many times this image has been picked
                    // so far.
                    TextView txt = (TextView) imageview.findViewById(R.id.txt_selected_item_num);
                    txt.setVisibility(View.VISIBLE);
                    int index = findSelectedIndex(imagePaths.get(position));
                    if (index == -1) {
                        SelectedImage selectedImage = new SelectedImage();
                        selectedImage.path = imagePaths.get(position);
                        selectedImage.count = 1;
                        ColorPalette.selectedImages.add(selectedImage);
                        txt.setText("" + selectedImage.count);
                    } else {
                        ColorPalette.selectedImages.get(index).count++;
                        txt.setText("" + ColorPalette.selectedImages.get(index).count);
                    }
                    adap.notifyDataSetChanged();
                    // selectedCount is kept equal to the sum of all entries' counts; the strip and
                    // syncSelectedPaths both expand each entry by its count.
                    SelectionState.selectedCount++;
                    refreshSelectedStrip();
                    selectedCountText.setText("" + SelectionState.selectedCount + " selected");
                } else {
                    if (SelectionState.selectedCount < 2)
                        Toast.makeText(ImagePick_Activity.this, "Sorry Max limit is   " + SelectionState.selectedCount + " file", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(ImagePick_Activity.this, "Sorry Max limit is   " + SelectionState.selectedCount + " files", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Refresh images grid
     */

    public void refreshImageGrid() {
        imageAdapter = new ImageAdapter(this, 0, imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Refresh selected images strip
     */
    private void refreshSelectedStrip() {

        // The strip is rebuilt from scratch on every change, with one thumbnail per pick, so an
        // image picked twice shows twice.
        selectedContainer.removeAllViews();

        for (int count = 0; count < ColorPalette.selectedImages.size(); count++) {

            for (int i = 0; i < ColorPalette.selectedImages.get(count).count; i++) {

                View view = getLayoutInflater().inflate(R.layout.layout_scroll_selected_pics, null);
                File imgFile = new File(ColorPalette.selectedImages.get(count).path);
                BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                bfOptions.inPurgeable = true;
                // A sample size of 2 keeps every second pixel in each direction, so each thumbnail
                // decodes with a quarter of the pixels.
                bfOptions.inSampleSize = 2; // half of original size
                ImageView imgScroll = (ImageView) view.findViewById(R.id.img_scroll_selected);

                ImageView imgClose = (ImageView) view.findViewById(R.id.img_scroll_close);
                imgScroll.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bfOptions));
                // The tag holds the entry's index in selectedImages, not the thumbnail's position,
                // and all thumbnails of one entry share it. Since a removal shifts later indices,
                // the strip is rebuilt right after each removal to refresh every tag.
                imgClose.setTag(count);
                imgClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clicked) {
                        int pos = Integer.parseInt(clicked.getTag().toString());
                        // Removing one pick lowers that entry's count, and the entry is dropped
                        // only at zero. Example: A with count 2 becomes count 1 and stays in the
                        // list.
                        ColorPalette.selectedImages.get(pos).count--;
                        if (ColorPalette.selectedImages.get(pos).count == 0) {
                            ColorPalette.selectedImages.remove(pos);
                        }
                        SelectionState.selectedCount--;
                        selectedCountText.setText("" + SelectionState.selectedCount + " selected");
                        refreshImageGrid();
                        refreshSelectedStrip();

                    }
                });

                selectedContainer.addView(view);

            }

        }
    }

    /**
     * Find index of selected image by path
     */

    private int findSelectedIndex(String path) {

        // Linear search by exact path string. It returns the first matching index, or -1 when none
        // matches, and the grid tap uses this to choose between adding an entry and raising a
        // count.
        for (int loop = 0; loop < ColorPalette.selectedImages.size(); loop++) {
            if (ColorPalette.selectedImages.get(loop).path.equals(path)) {
                return loop;
            }
        }
        return -1;
    }

    private void initViewActions() {
        findViewById(R.id.img_empty_selected_imgs).setOnClickListener(this);
        findViewById(R.id.img_selected_items_okay).setOnClickListener(this);
        findViewById(R.id.btn_main_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main_back:

                // Same reset as onBackPressed, followed by finish so the screen closes.
                SelectionState.selectedCount = 0;
                selectedCountText.setText("" + SelectionState.selectedCount + " selected");
                ColorPalette.selectedImages.clear();

                finish();
                break;

            // Clears every pick but keeps the screen open, rebuilding the strip so no thumbnails
            // remain and rebuilding the grid.
            case R.id.img_empty_selected_imgs:
                SelectionState.selectedCount = 0;
                selectedCountText.setText("" + SelectionState.selectedCount + " selected");
                ColorPalette.selectedImages.clear();

                refreshSelectedStrip();
                refreshImageGrid();
                break;

            case R.id.img_selected_items_okay:
                // The path list is rebuilt from the current picks before the checks, so the sizes
                // tested are exactly what the editor will receive.
                syncSelectedPaths();
                if (SelectionHolder.photoPaths.size() == 0) {
                    Toast.makeText(ImagePick_Activity.this, "Please select images", Toast.LENGTH_LONG).show();
                    return;
                }
                // An image picked twice counts twice here, so fewer distinct images than required
                // can pass this check.
                if (SelectionHolder.photoPaths.size() < CollageSettings.requiredImageCount) {
                    Toast.makeText(ImagePick_Activity.this, "Please select " + CollageSettings.requiredImageCount + " images", Toast.LENGTH_LONG).show();
                    return;
                }

                // The editor is started before the shared picks are cleared. photoPaths holds its
                // own entries, so clearing selectedImages afterwards does not empty it.
                AdHelper.showFacebookInterstitial(this);
                startActivity(new Intent(ImagePick_Activity.this, EditingActivity.class));

                // SelectionHolder.photoPaths is left filled. Only selectedImages and the count are reset here.
                SelectionState.selectedCount = 0;
                selectedCountText.setText("" + SelectionState.selectedCount + " selected");
                ColorPalette.selectedImages.clear();

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Flattens the picks into SelectionHolder.photoPaths, repeating each path by its count in list
     * order, so [A count 2, B count 1] gives [A, A, B]. The list is cleared first so paths from
     * earlier calls do not remain.
     */
    public void syncSelectedPaths() {
        SelectionHolder.photoPaths.clear();
        for (int count = 0; count < ColorPalette.selectedImages.size(); count++) {

            for (int i = 0; i < ColorPalette.selectedImages.get(count).count; i++) {
                SelectionHolder.photoPaths.add(ColorPalette.selectedImages.get(count).path);
            }

        }
    }

}
