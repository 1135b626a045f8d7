/*
 * Tests the layout chooser and the photo picker against a content provider registered under the
 * media authority, which serves rows of temporary PNG files from a static list. setUp resets the
 * app's static selection state (ColorPalette.selectedImages, SelectionState.selectedCount,
 * SelectionHolder.photoPaths) and the rows, because that state outlives each activity. Helpers
 * open the picker with a required photo count and an optional storage grant, open an album by
 * clicking the album list, tap grid cells, and read the newest Snackbar. The main looper is idled
 * around clicks so that posted UI updates land before assertions.
 */
package com.jalronix.pipcollagemaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.AlbumInfo;
import com.CollageSettings;
import com.ColorPalette;
import com.SelectionHolder;
import com.SelectionState;
import com.jalronix.pipcollagemaker.photoselection.ImagePick_Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * The folder is deleted after each test, so file paths are new each time.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Media rows: bucket id, bucket name, path, id. */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * Order matches the row arrays; query looks each projected column up here, and a name missing
     * from this list would index -1 and throw.
     */
    static final List<String> COLUMNS = Arrays.asList("bucket_id", "bucket_display_name", "_data", "_id");

    /** Stands in for Android's media store; filters by bucket name when given one. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Cursor columns follow the caller's projection, not the order of COLUMNS.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // With selection args, only args[0] is used, matched against the bucket name; the
                // selection string and uri are ignored.
                if (args != null && !args[0].equals(row[1])) continue;
                Object[] out = new Object[projection.length];
                for (int i = 0; i < out.length; i++) out[i] = row[COLUMNS.indexOf(projection[i])];
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * a and b are in bucket 1 "Camera", c in bucket 2 "Trips".
     */
    String a, b, c;

    @Before
    public void setUp() throws Exception {
        ColorPalette.selectedImages.clear();
        SelectionState.selectedCount = 0;
        SelectionHolder.photoPaths.clear();
        rows.clear();
        // a is added before b, so a is the first Camera row and becomes the album cover.
        a = addImage(1, "Camera");
        b = addImage(1, "Camera");
        c = addImage(2, "Trips");
        // "media" is MediaStore's authority, so the picker's media queries reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Writes an 8x8 black RGB PNG named and numbered by its position in rows, read before the add,
     * so names and ids are unique.
     */
    String addImage(int bucket, String name) throws Exception {
        File f = tmp.newFile("img" + rows.size() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        rows.add(new Object[]{bucket, name, f.getPath(), rows.size()});
        return f.getPath();
    }

    ImagePick_Activity openPicker(int required, boolean granted) {
        // Static and read by the picker when it checks the limit and the OK button.
        CollageSettings.requiredImageCount = required;
        // Granting before build lets the picker load albums during setup; without it the picker
        // asks for permission instead.
        if (granted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ImagePick_Activity.class).setup().get();
    }

    GridView openAlbum(Activity act, int position) {
        ListView albums = act.findViewById(R.id.list_album);
        // Passes the position as the id too, with no clicked view.
        albums.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        return act.findViewById(R.id.grid_images);
    }

    void tap(GridView grid, int position) {
        // Idles first so the grid has laid out its children for getChildAt, and again afterwards
        // for the selection updates.
        shadowOf(getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Text of the newest Snackbar, which is added last to the content view. */
    String snackbar(Activity act) {
        shadowOf(getMainLooper()).idle();
        ViewGroup content = act.findViewById(android.R.id.content);
        // Assumes the Snackbar was attached last to the content view.
        View bar = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void choosingLayoutSetsCountAndPatternAndOpensPicker() {
        PIP_LayoutActivity act = Robolectric.buildActivity(PIP_LayoutActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        GridView grid = act.findViewById(R.id.grid_pip_layouts);
        // Eight layouts in the grid.
        assertEquals(8, grid.getAdapter().getCount());
        // Position 3 is the second layout for 2 photos.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(2, CollageSettings.requiredImageCount);
        assertEquals(1, CollageSettings.patternIndex);
        assertEquals(ImagePick_Activity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumsListedOncePerBucketOrToastWhenNone() {
        ListView albums = openPicker(2, true).findViewById(R.id.list_album);
        // Three rows in two buckets yield one album per bucket.
        assertEquals(2, albums.getAdapter().getCount());
        AlbumInfo camera = (AlbumInfo) albums.getAdapter().getItem(0);
        assertEquals("Camera", camera.bucketName);
        assertEquals(a, camera.coverPath);
        assertEquals("Trips", ((AlbumInfo) albums.getAdapter().getItem(1)).bucketName);

        rows.clear();
        // With no rows, the new picker sets no adapter and shows a toast.
        assertNull(((ListView) openPicker(2, true).findViewById(R.id.list_album)).getAdapter());
        assertEquals("No media file available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickRepeatCloseLimitAndClear() {
        ImagePick_Activity act = openPicker(2, true);
        // A clear before any album is opened leaves an empty grid.
        act.findViewById(R.id.img_empty_selected_imgs).performClick();
        // Clearing before an album is open is harmless and leaves the grid empty.
        assertEquals(0, ((GridView) act.findViewById(R.id.grid_images)).getAdapter().getCount());
        GridView grid = openAlbum(act, 0);
        assertEquals(2, grid.getAdapter().getCount());
        LinearLayout strip = act.findViewById(R.id.ll_scroll_view);

        tap(grid, 0);
        // Tapping the same image twice selects it twice: its badge reads 2 and the strip holds two
        // thumbnails.
        tap(grid, 0);
        TextView badge = grid.getChildAt(0).findViewById(R.id.txt_selected_item_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The untapped image shows no badge.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.txt_selected_item_num).getVisibility());
        assertEquals(2, strip.getChildCount());
        assertEquals("2 selected", text(act, R.id.txt_total_count));

        tap(grid, 1);
        assertEquals("Sorry Max limit is   2 files", ShadowToast.getTextOfLatestToast());
        // A third pick over the limit of 2 is refused; the list keeps one entry per distinct
        // image, with repeats in its count.
        assertEquals(1, ColorPalette.selectedImages.size());

        strip.getChildAt(1).findViewById(R.id.img_scroll_close).performClick();
        assertEquals(1, strip.getChildCount());
        assertEquals("1 selected", text(act, R.id.txt_total_count));
        // Removing one strip copy lowers that entry's count from 2 to 1 instead of dropping it.
        assertEquals(1, ColorPalette.selectedImages.get(0).count);

        act.findViewById(R.id.img_empty_selected_imgs).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, strip.getChildCount());
        assertEquals(0, ColorPalette.selectedImages.size());
        assertEquals("0 selected", text(act, R.id.txt_total_count));
        // Clear empties the strip and the selection and hides every badge.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.txt_selected_item_num).getVisibility());
    }

    @Test
    public void okNeedsExactlyTheLayoutsCount() {
        ImagePick_Activity act = openPicker(2, true);
        GridView grid = openAlbum(act, 0);
        View ok = act.findViewById(R.id.img_selected_items_okay);

        ok.performClick();
        // With nothing picked the toast asks for images; with 1 of 2 it names the required count.
        assertEquals("Please select images", ShadowToast.getTextOfLatestToast());
        tap(grid, 0);
        ok.performClick();
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        tap(grid, 0);
        ok.performClick();

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        // Two taps on a give the path list [a, a]; the picker clears its selection and finishes as
        // the editor starts.
        assertEquals(Arrays.asList(a, a), SelectionHolder.photoPaths);
        assertEquals(0, ColorPalette.selectedImages.size());
        assertEquals(true, act.isFinishing());
    }

    @Test
    public void backButtonClearsThePick() {
        ImagePick_Activity act = openPicker(2, true);
        // Album 1 is Trips, whose only image is c.
        tap(openAlbum(act, 1), 0);
        act.findViewById(R.id.btn_main_back).performClick();
        assertEquals(0, SelectionState.selectedCount);
        assertEquals(0, ColorPalette.selectedImages.size());
        assertEquals(true, act.isFinishing());
    }

    @Test
    public void permissionDeniedThenGranted() {
        ImagePick_Activity act = openPicker(2, false);
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        // Request code 3 carries ColorPalette.storagePermissions.
        assertEquals(3, request.requestCode);
        assertEquals(Arrays.asList(ColorPalette.storagePermissions), Arrays.asList(request.requestedPermissions));
        ListView albums = act.findViewById(R.id.list_album);
        assertNull(albums.getAdapter());

        // Grant results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; one denial is
        // enough for the error Snackbar, and albums stay unloaded.
        act.onRequestPermissionsResult(3, ColorPalette.storagePermissions, new int[]{0, -1});
        assertEquals(act.getString(R.string.permissions_not_granted), snackbar(act));
        assertNull(albums.getAdapter());

        act.onRequestPermissionsResult(3, ColorPalette.storagePermissions, new int[]{0, 0});
        assertEquals(act.getString(R.string.permision_available_contacts), snackbar(act));
        // With both granted, the two albums load.
        assertEquals(2, albums.getAdapter().getCount());
    }

    @Test
    public void rationaleSnackbarAsksOnOk() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ImagePick_Activity act = openPicker(2, false);
        assertEquals(act.getString(R.string.permission_contacts_rationale), snackbar(act));
        // While the rationale Snackbar shows, no request has been made yet; its action makes the
        // request with code 3.
        assertNull(shadowOf(act).getLastRequestedPermission());
        act.findViewById(R.id.snackbar_action).performClick();
        assertEquals(3, shadowOf(act).getLastRequestedPermission().requestCode);
    }
}
