/*
 * Drives the image effects screen under Robolectric, opening it on a uniformly coloured square
 * bitmap passed through the static CollageSettings.sharedBitmap together with an "index" extra of
 * "0". Helpers read back the preview and strip thumbnails, click strip items, and switch a tab
 * before moving its seek bar. Assertions compare pixels within one unit per channel. Effect picks
 * finish asynchronously, so tests sleep and idle the main looper until the preview bitmap object
 * changes. The same static field carries the result back on Done, so tests that need a fresh photo
 * call open() again.
 */
package com.jalronix.pipcollagemaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.CollageSettings;
import com.ColorPalette;
import com.ImageFilters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode gives real Bitmap pixels, so colour assertions measure actual filter
 * output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFxActivityTest {
    /**
     * The source bitmap; tests compare by identity to tell an untouched preview from an edited
     * one.
     */
    private Bitmap photo;
    private Image_EditingActivity activity;

    /**
     * Opens an 8 px photo by default; a test needing another size calls open(size) again, which
     * replaces both fields.
     */
    @Before
    public void open() {
        open(8);
    }

    /**
     * With rgb(100,150,205), the expected outputs are easy to work out: inverted is (155,105,50)
     * and grey is 0.299*100+0.587*150+0.114*205 = 141.3, truncated to 141.
     */
    private void open(int size) {
        photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 150, 205));
        // Set before the activity is built, because setup reads it; the first test checks the
        // preview is this very object.
        CollageSettings.sharedBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_EditingActivity.class);
        intent.putExtra("index", "0");
        // setup() takes the activity through create, start and resume, so views exist and the
        // thumbnails are built before returning.
        activity = Robolectric.buildActivity(Image_EditingActivity.class, intent).setup().get();
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; callers compare the returned object by
     * identity to notice a new result.
     */
    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_fx_applied)).getDrawable()).getBitmap();
    }

    /**
     * Each strip child is an item layout whose picture sits in the img_layout ImageView.
     */
    private Bitmap thumb(int container, int i) {
        View item = ((LinearLayout) activity.findViewById(container)).getChildAt(i);
        return ((BitmapDrawable) ((ImageView) item.findViewById(R.id.img_layout)).getDrawable()).getBitmap();
    }

    private void click(int container, int i) {
        ((LinearLayout) activity.findViewById(container)).getChildAt(i).performClick();
    }

    /**
     * Clicks the tab first, as a user would, so the tab is selected and its panel shown before the
     * slider moves.
     */
    private void slide(int tab, int seekBar, int progress) {
        activity.findViewById(tab).performClick();
        ((SeekBar) activity.findViewById(seekBar)).setProgress(progress);
    }

    /**
     * The tolerance of 1 absorbs rounding inside filters; the hex colour serves as the failure
     * message.
     */
    private static void assertRgb(int r, int g, int b, int c) {
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - r) <= 1
                && Math.abs(Color.green(c) - g) <= 1 && Math.abs(Color.blue(c) - b) <= 1);
    }

    /**
     * A solid bitmap of one colour lets a test rerun a filter or overlay on the exact input the
     * screen had, since the photo is uniform.
     */
    private static Bitmap flat(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Runs the activity's own overlayBitmap on overlay i, so expected light pixels come from the
     * same path rather than hard-coded values.
     */
    private Bitmap withLight(Bitmap under, int i) {
        return activity.overlayBitmap(under, BitmapFactory.decodeResource(activity.getResources(),
                ColorPalette.overlayResIds[i]));
    }

    @Test
    public void showsThePhotoAndTwentyFiveEffectThumbnails() {
        assertSame(photo, preview());
        LinearLayout effects = activity.findViewById(R.id.ll_fx_effect);
        assertEquals(25, effects.getChildCount());
        // Thumbnails are 100 px wide even for an 8 px photo, so (50,50) is their centre.
        assertEquals(100, thumb(R.id.ll_fx_effect, 0).getWidth());
        assertRgb(100, 150, 205, thumb(R.id.ll_fx_effect, 0).getPixel(50, 50));
        // 141 is the weighted grey computed for the photo colour in open().
        assertRgb(141, 141, 141, thumb(R.id.ll_fx_effect, 1).getPixel(50, 50));
        // Inversion is 255 minus each channel: 255-100=155, 255-150=105, 255-205=50.
        assertRgb(155, 105, 50, thumb(R.id.ll_fx_effect, 8).getPixel(50, 50));
        // Effect 10 zeroes red and keeps green and blue.
        assertRgb(0, 150, 205, thumb(R.id.ll_fx_effect, 10).getPixel(50, 50));
        assertTrue(activity.findViewById(R.id.fx_effects).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_fx_effect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_fx).getVisibility());
    }

    @Test
    public void effectRunsWithSpinnerAndKeepsSlidersAndOverlay() throws Exception {
        slide(R.id.fx_brightness, R.id.seekbar_brightness, 40);
        activity.findViewById(R.id.fx_light).performClick();
        click(R.id.ll_fx_light, 0);
        activity.findViewById(R.id.fx_effects).performClick();
        pickEffect(8);
        // The spinner is checked after the new preview has already arrived, and it is expected to
        // be visible then.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_fx).getVisibility());
        // Inverted, then 40 brighter; the light leaves the corner clear and covers the centre.
        assertRgb(195, 145, 90, preview().getPixel(0, 0));
        // The corner is free of light, so a flat bitmap of its colour is the pre-light image;
        // overlaying light 0 on it must reproduce the centre pixel exactly.
        assertEquals(withLight(flat(preview().getPixel(0, 0)), 0).getPixel(4, 4), preview().getPixel(4, 4));
        // The first thumbnail goes back to the photo itself.
        pickEffect(0);
        // The brightness of 40 survives the switch: 100+40, 150+40, 205+40 = (140,190,245).
        assertRgb(140, 190, 245, preview().getPixel(0, 0));
    }

    @Test
    public void theLastEffectPickedWinsOverASlowerEarlierOne() throws Exception {
        // A 1000 px photo makes effect 8 slow enough that its result could land after the quicker
        // pick of effect 0.
        open(1000);
        click(R.id.ll_fx_effect, 8);
        click(R.id.ll_fx_effect, 0);
        // A fixed 40 rounds (about 2 s) rather than stopping on change, so that a late result from
        // effect 8 has time to arrive and would be caught.
        for (int n = 0; n < 40; n++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertRgb(100, 150, 205, preview().getPixel(0, 0));
    }

    /**
     * Polls at most 100 times at 50 ms until preview() returns a different object; on timeout it
     * returns silently and the following pixel asserts report the failure.
     */
    private void pickEffect(int i) throws InterruptedException {
        Bitmap before = preview();
        click(R.id.ll_fx_effect, i);
        for (int n = 0; n < 100 && preview() == before; n++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void slidersChainInAFixedOrderAndEachTabShowsItsPanel() {
        slide(R.id.fx_contrast, R.id.seekbar_contrast, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_contrast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_fx_effect).getVisibility());
        assertFalse(activity.findViewById(R.id.fx_effects).isSelected());
        // Contrast alone moves red down 27 and green up 23, and clamps blue at 255.
        assertRgb(73, 173, 255, preview().getPixel(0, 0));
        // Brightness runs after contrast whichever slider moved first.
        slide(R.id.fx_brightness, R.id.seekbar_brightness, 40);
        assertTrue(activity.findViewById(R.id.fx_brightness).isSelected());
        assertFalse(activity.findViewById(R.id.fx_contrast).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contrast).getVisibility());
        // 73+40=113 and 173+40=213, with blue still 255: brightness is added to the contrasted
        // values.
        assertRgb(113, 213, 255, preview().getPixel(0, 0));
        slide(R.id.fx_saturation, R.id.seekbar_saturation, 0);
        int grey = preview().getPixel(0, 0);
        // Saturation 0 leaves equal channels, which is grey.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        slide(R.id.fx_saturation, R.id.seekbar_saturation, 4);
        // Snapshot of the colour before tint, used to compute the expected tint with ImageFilters
        // directly.
        Bitmap untinted = flat(preview().getPixel(0, 0));
        slide(R.id.fx_tint, R.id.seekbar_tint, 180);
        Bitmap tinted = new ImageFilters().applyTint(untinted, 180);
        // Equal pixels show tint is applied after contrast, brightness and saturation.
        assertEquals(tinted.getPixel(0, 0), preview().getPixel(0, 0));
        ((SeekBar) activity.findViewById(R.id.seekbar_hue)).setProgress(120);
        // The hue slider is moved without opening its tab; it still applies, after tint, and its
        // panel stays hidden.
        assertEquals(new ImageFilters().applyHue(tinted, 120).getPixel(0, 0), preview().getPixel(0, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hue).getVisibility());
    }

    @Test
    public void lightTabDrawsOneOverlayAtATime() {
        activity.findViewById(R.id.fx_light).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_fx_light).getVisibility());
        assertEquals(ColorPalette.overlayResIds.length,
                ((LinearLayout) activity.findViewById(R.id.ll_fx_light)).getChildCount());
        click(R.id.ll_fx_light, 0);
        click(R.id.ll_fx_light, 1);
        // Light 1 leaves the corner at the photo's own colour.
        assertEquals(photo.getPixel(0, 0), preview().getPixel(0, 0));
        // Only the last light chosen is drawn on the original photo; light 0 is not stacked
        // beneath it.
        assertEquals(withLight(photo, 1).getPixel(4, 4), preview().getPixel(4, 4));
        assertNotEquals(withLight(photo, 0).getPixel(4, 4), preview().getPixel(4, 4));
        // Choosing a light does not replace the shared bitmap; only Done does.
        assertSame(photo, CollageSettings.sharedBitmap);
    }

    @Test
    public void doneHandsThePreviewBackWithItsIndex() {
        slide(R.id.fx_brightness, R.id.seekbar_brightness, 40);
        Bitmap edited = preview();
        activity.findViewById(R.id.btn_fx_done).performClick();
        assertTrue(activity.isFinishing());
        // Result code 2 is used for both Done and Cancel; the isSave extra tells them apart.
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0", result.getStringExtra("index"));
        assertTrue(result.getBooleanExtra("isSave", false));
        // Done publishes the edited preview object itself through the static field, and it is a
        // new bitmap, not the photo.
        assertSame(edited, CollageSettings.sharedBitmap);
        assertNotSame(photo, edited);
    }

    @Test
    public void cancelAndBackLeaveWithoutTheImage() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Read before any dialog button is pressed: the back press has already stored a result
        // with isSave false.
        Intent result = shadowOf(activity).getResultIntent();
        assertFalse(result.getBooleanExtra("isSave", true));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the looper so the click handling posted by the dialog runs before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the dialog finishes the activity.
        assertTrue(activity.isFinishing());

        // Builds a new photo and activity; the first activity is not used again.
        open();
        slide(R.id.fx_brightness, R.id.seekbar_brightness, 40);
        activity.findViewById(R.id.btn_fx_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isSave", true));
        // Cancel returns no index and leaves the shared bitmap as the original photo, even after a
        // brightness change.
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("index"));
        assertSame(photo, CollageSettings.sharedBitmap);
    }
}
