/*
 * Runs EditingActivity, ShareImage_Activity and MyCreation under Robolectric, with photos written
 * as real PNG files to a temporary folder. open() fills SelectionHolder.photoPaths and the static
 * CollageSettings before it builds the activity, because the activity reads them when it is
 * created; these statics are shared and each open overwrites them. assertLayout converts a layout
 * table's points and patch sizes from a 1080 px space to the 320 px screen and checks each photo
 * view against them. touch builds multi-pointer MotionEvents for drags and pinches, and the later
 * tests follow a photo through the long-press editor, a change of pattern, saving, sharing and the
 * gallery of saved images.
 */
package com.jalronix.pipcollagemaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.CollageSettings;
import com.SelectionHolder;
import com.TransformableView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The collage editor's jobs on a 320 px wide screen, with real PNG photos: left half red, right half blue. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * TemporaryFolder gives each test fresh files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Photo i is (200 + 40i) px wide and 100 high, e.g. 200x100 then 240x100, so photos differ in
     * shape.
     */
    private EditingActivity open(int count, int pattern) throws Exception {
        // Cleared first so paths from an earlier open in the same test do not add up.
        SelectionHolder.photoPaths.clear();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(200 + 40 * i, 100, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < 100; y++)
                    image.setRGB(x, y, x < image.getWidth() / 2 ? 0xFF0000 : 0x0000FF);
            File photo = tmp.newFile("photo" + i + ".png");
            ImageIO.write(image, "png", photo);
            SelectionHolder.photoPaths.add(photo.getPath());
        }
        // Count and pattern must be set before the activity is built, since it lays out from them.
        CollageSettings.requiredImageCount = count;
        CollageSettings.patternIndex = pattern;
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Runs the layout work the activity posts to the main looper.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static FrameLayout frame(EditingActivity activity) {
        return activity.findViewById(R.id.fl_photo);
    }

    /** Each photo sits at its table point, 1080 px space scaled to 320, at its patch's scaled size. */
    private static void assertLayout(EditingActivity activity, Point[] points, int[][] patchSizes) {
        FrameLayout frame = frame(activity);
        // One child per photo plus the frame overlay laid on top last.
        assertEquals(points.length + 1, frame.getChildCount());
        for (int i = 0; i < points.length; i++) {
            TransformableView view = (TransformableView) frame.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Integer division truncates, e.g. 560·320/1080 = 165.9 gives 165.
            assertEquals(points[i].x * 320 / 1080, lp.leftMargin);
            assertEquals(points[i].y * 320 / 1080, lp.topMargin);
            assertEquals(patchSizes[i][0] * 320 / 1080, view.getWidth());
            assertEquals(patchSizes[i][1] * 320 / 1080, view.getHeight());
        }
        // The layout's frame lies over the photos.
        assertFalse(frame.getChildAt(points.length) instanceof TransformableView);
        // The overlay bitmap is scaled to the 320 px width of the screen.
        assertEquals(320, ((BitmapDrawable) ((ImageView) frame.getChildAt(points.length)).getDrawable()).getBitmap().getWidth());
    }

    private static Bitmap photoOf(TransformableView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static float[] matrixOf(TransformableView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static void touch(TransformableView view, int action, float... xy) {
        // Coordinates come in x,y pairs, one pair per pointer; pointer ids are their indices.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // downTime and eventTime are both 0, so timing comes only from the looper clock between
        // calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void opensWithBlurredFirstPhotoAndEachPhotoFittedInItsPatch() throws Exception {
        EditingActivity activity = open(2, 0);
        // Patches of 440x500 in table space become 130x148 on screen.
        assertLayout(activity, SelectionHolder.layoutPoints2[0], new int[][]{{440, 500}, {440, 500}});
        // The table's points stay in the 1080 px space.
        assertEquals(new Point(560, 290), SelectionHolder.layoutPoints2[0][1]);

        Bitmap background = ((BitmapDrawable) frame(activity).getBackground()).getBitmap();
        assertEquals(320, background.getWidth());
        assertEquals(320, background.getHeight());
        // Radius 40: the edge, 160 px from the colour change, stays red; the change is blended.
        assertEquals(Color.RED, background.getPixel(0, 100));
        int middle = background.getPixel(160, 100);
        // The middle of the background shows both red and blue, so the blur blended across the
        // change.
        assertTrue(Color.red(middle) > 60 && Color.blue(middle) > 60);

        // 240x100 covers the 130x148 patch at its height, keeping its shape: 355x148, centred.
        TransformableView second = (TransformableView) frame(activity).getChildAt(1);
        assertEquals(355, photoOf(second).getWidth());
        assertEquals(148, photoOf(second).getHeight());
        // The 355 px wide photo is shifted left by half the excess: (130 − 355)/2 = −112.5.
        assertEquals((130 - 355) / 2f, matrixOf(second)[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void photoMovesAndZoomsByTouchAndADragIsNoLongPress() throws Exception {
        EditingActivity activity = open(1, 0);
        TransformableView view = (TransformableView) frame(activity).getChildAt(0);
        float[] before = matrixOf(view);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 80, 40);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The finger moves (+30, −10) and is held 2 s, past the long-press timeout, before
        // lifting.
        touch(view, MotionEvent.ACTION_UP, 80, 40);
        float[] moved = matrixOf(view);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01f);
        // No popup appeared, so a moving touch does not count as a long press.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Two fingers 40 px apart spread to 80 px: twice the size, about their midpoint.
        touch(view, MotionEvent.ACTION_DOWN, 40, 50);
        // POINTER_DOWN carries the index of the new pointer, 1, in the index bits of the action.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 80, 50);
        touch(view, MotionEvent.ACTION_MOVE, 20, 50, 100, 50);
        assertEquals(2 * moved[Matrix.MSCALE_X], matrixOf(view)[Matrix.MSCALE_X], 0.01f);
        // Doubling about the midpoint x = 60 maps the translation tx to 60 + 2·(tx − 60).
        assertEquals(60 + 2 * (moved[Matrix.MTRANS_X] - 60), matrixOf(view)[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void longPressMenuEditsThePhotoAndDoneReplacesItInItsPatch() throws Exception {
        EditingActivity activity = open(2, 1);
        TransformableView view = (TransformableView) frame(activity).getChildAt(1);
        Bitmap original = photoOf(view);

        // performLongClick returns true once the long press is handled; it opens a popup of two
        // rows.
        assertTrue(view.performLongClick());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ViewGroup rows = (ViewGroup) menu.getContentView();
        assertEquals(2, rows.getChildCount());
        // The second row only closes the menu.
        rows.getChildAt(1).performClick();
        assertFalse(menu.isShowing());

        view.performLongClick();
        // The first row closes the menu and starts the image editor for a result.
        rows.getChildAt(0).performClick();
        assertFalse(menu.isShowing());
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Image_EditingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 2 and the index as the string "1" identify which photo the result belongs
        // to.
        assertEquals(2, started.requestCode);
        assertEquals("1", started.intent.getStringExtra("index"));
        // The photo handed over is the second file at its loaded width, 240 px.
        assertEquals(240, CollageSettings.sharedBitmap.getWidth());

        // Cancel sends only isSave false: the photo stays.
        shadow.receiveResult(started.intent, 2, new Intent().putExtra("isSave", false));
        assertSame(original, photoOf(view));

        Bitmap edited = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.GREEN);
        CollageSettings.sharedBitmap = edited;
        // A saved result with the index puts the shared bitmap into that photo's place.
        shadow.receiveResult(started.intent, 2, new Intent().putExtra("index", "1").putExtra("isSave", true));
        // The same view object stays in the frame at the same child position; only its bitmap
        // changes.
        assertSame(view, frame(activity).getChildAt(1));
        Bitmap replaced = photoOf(view);
        assertNotSame(original, replaced);
        // mask_2_1_1 is 420x420, 124x124 on screen: the square edit is fitted to it.
        assertEquals(124, replaced.getWidth());
        assertEquals(124, replaced.getHeight());
        // The fitted photo is the green edit.
        assertEquals(Color.GREEN, replaced.getPixel(60, 60));
    }

    @Test
    public void layoutsPanelListsThePatternsOfThePhotoCountAndRebuildsWithTheChosenOne() throws Exception {
        EditingActivity activity = open(3, 0);
        // The layouts button shows the pattern panel.
        activity.findViewById(R.id.btn_layouts).performClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.include_bg).getVisibility());
        LinearLayout patterns = activity.findViewById(R.id.ll_layouts);
        // One row for each pattern of the current photo count, each with a 100 px wide thumbnail.
        assertEquals(SelectionHolder.patternBackgrounds3.length, patterns.getChildCount());
        ImageView thumb = patterns.getChildAt(1).findViewById(R.id.img_bg_pattern);
        assertEquals(100, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        patterns.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking row 1 stores pattern 1 and rebuilds the collage from layoutPoints3[1].
        assertEquals(1, CollageSettings.patternIndex);
        assertLayout(activity, SelectionHolder.layoutPoints3[1], new int[][]{{400, 400}, {380, 400}, {380, 400}});
    }

    @Test
    public void doneSavesADatedJpegAndTheShareScreenSendsIt() throws Exception {
        EditingActivity activity = open(1, 1);
        // The checks follow without idling, so saving happens during the click.
        activity.findViewById(R.id.btn_done).performClick();

        File saved = new File(EditingActivity.lastSavedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PIP Collage Maker"), saved.getParentFile());
        // Eight digits, underscore, six digits, then .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The file begins with the JPEG start-of-image marker.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF));
        // The collage is saved at the on-screen size, 320x320.
        assertEquals(320, options.outWidth);
        assertEquals(320, options.outHeight);

        // After saving, the share screen is started with the saved image.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage_Activity.class.getName(), next.getComponent().getClassName());
        ShareImage_Activity share = Robolectric.buildActivity(ShareImage_Activity.class, next).setup().get();
        ImageView preview = share.findViewById(R.id.img_share_preview);
        assertEquals(320, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND of type image/jpeg whose stream is the saved file's
        // URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void doneStaysAndSaysSoWhenTheImageCannotBeWritten() throws Exception {
        EditingActivity activity = open(1, 1);
        // A file where the folder should be: the folder can't be made, nor the image written.
        new File(Environment.getExternalStorageDirectory(), "PIP Collage Maker").createNewFile();
        activity.findViewById(R.id.btn_done).performClick();
        // No path is recorded, no screen is started and a toast reports the failure.
        assertNull(EditingActivity.lastSavedPath);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingWithoutSaving() throws Exception {
        EditingActivity activity = open(1, 0);
        activity.findViewById(R.id.btn_back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_back).performClick();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationShowsTheSavedImagesNewestFirstOrAMessage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "PIP Collage Maker");
        // Before the folder exists the screen shows only the no-creation message.
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.txt_no_creation).getVisibility());

        dir.mkdirs();
        // Named against their dates, so only the dates give the order.
        File older = new File(dir, "20250102_000000.jpg");
        File newer = new File(dir, "20250101_000000.jpg");
        for (File file : new File[]{older, newer}) {
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        // The file named older gets the earlier modification time.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1100000000000L);
        MyCreation activity = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.txt_no_creation).getVisibility());
        GridView grid = activity.findViewById(R.id.grid_my_creation);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid lists by modification time, newest first.
        assertEquals(newer, grid.getAdapter().getItem(0));

        // Clicking position 1 opens the older file in a viewer by its file URI.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(older), view.getData());
    }
}
