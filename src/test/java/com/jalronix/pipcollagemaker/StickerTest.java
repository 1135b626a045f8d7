/*
 * Tests stickers on the collage editor. open() writes a 60x60 PNG, sets it as the only photo with
 * a required count of 1 and pattern 0, builds EditingActivity and idles the looper. Touch helpers
 * send single-pointer events through dispatchTouchEvent, and a drag is a down, one move and an up.
 * addSticker opens the sticker panel, clicks a grid cell and returns the last child of fl_photo,
 * relying on new stickers being added on top.
 */
package com.jalronix.pipcollagemaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.CollageSettings;
import com.SelectionHolder;
import com.StickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the editor as the app does, on one real PNG photo. */
    static EditingActivity open(TemporaryFolder tmp) throws Exception {
        File photo = tmp.newFile("photo.png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        SelectionHolder.photoPaths.clear();
        SelectionHolder.photoPaths.add(photo.getPath());
        CollageSettings.requiredImageCount = 1;
        CollageSettings.patternIndex = 0;
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns whether the view handled the event; false shows a touch missed every sticker. Down
     * and event times are both 0, with no meta state.
     */
    static boolean touch(View v, int action, float x, float y) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Only one move, so the whole offset arrives in a single step.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    static StickerView addSticker(EditingActivity activity, int position) {
        activity.findViewById(R.id.btn_stickers).performClick();
        ((GridView) activity.findViewById(R.id.grid_sticker)).performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        FrameLayout frame = activity.findViewById(R.id.fl_photo);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void categoriesSwitchSetsAndNewStickerTakesEditModeFromPrevious() throws Exception {
        EditingActivity activity = open(tmp);
        activity.findViewById(R.id.btn_stickers).performClick();
        LinearLayout categories = activity.findViewById(R.id.ll_scroll_sticker_category);
        GridView grid = activity.findViewById(R.id.grid_sticker);
        int[][] sets = {SelectionHolder.stickerSet0, SelectionHolder.stickerSet1, SelectionHolder.stickerSet2,
                SelectionHolder.stickerSet3, SelectionHolder.stickerSet4, SelectionHolder.stickerSet5};
        // Goes from last to first so each click changes the set; item 2 identifies which set the
        // grid shows.
        for (int i = 5; i >= 0; i--) {
            categories.getChildAt(i).performClick();
            assertEquals(sets[i][2], grid.getAdapter().getItem(2));
            assertTrue(categories.getChildAt(i).isSelected());
        }

        StickerView first = addSticker(activity, 0);
        // Adding a sticker hides the sticker panel.
        assertEquals(View.GONE, activity.findViewById(R.id.include_stickers).getVisibility());
        StickerView second = addSticker(activity, 1);
        FrameLayout frame = activity.findViewById(R.id.fl_photo);
        float cx = first.getWidth() / 2f, cy = first.getHeight() / 2f;
        // The drag goes to the newest sticker, on top, moving it 130 px to the right.
        drag(frame, cx, cy, cx + 130, cy);

        // The first sticker left edit mode: touching its delete corner brings it to the front.
        touch(frame, MotionEvent.ACTION_DOWN, cx - 58, cy - 58);
        touch(frame, MotionEvent.ACTION_UP, cx - 58, cy - 58);
        assertSame(first, frame.getChildAt(frame.getChildCount() - 1));
        // The second sticker stays attached to the frame.
        assertSame(frame, second.getParent());
        // Now in edit mode, the same corner deletes it.
        touch(frame, MotionEvent.ACTION_DOWN, cx - 58, cy - 58);
        // The first sticker is now removed from the frame.
        assertNull(first.getParent());
    }

    @Test
    public void dragMovesCornerScalesAndRotatesDeleteHandleRemoves() throws Exception {
        EditingActivity activity = open(tmp);
        StickerView sticker = addSticker(activity, 0);
        // The sticker covers the collage frame, which stays as tall as it is wide.
        FrameLayout frame = activity.findViewById(R.id.fl_photo);
        // The frame is square and the sticker is as tall as the frame.
        assertEquals(frame.getWidth(), frame.getHeight());
        assertEquals(frame.getHeight(), sticker.getHeight());
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        drag(sticker, cx, cy, cx + 40, cy);
        // The picture is a square with corners at ±60 px, so once its centre moves 40 px right, a
        // point 90 px left of the new centre lies off it.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx - 50, cy));
        // Keeps cx on the moved centre for the next steps.
        cx += 40;

        // Corner from 45 to 90 degrees and from 60*sqrt2 to 120 px off the centre: a diamond of radius 120.
        drag(sticker, cx + 60, cy + 60, cx, cy + 120);
        // Within the diamond: |110|+|0| = 110 ≤ 120.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx + 110, cy));
        touch(sticker, MotionEvent.ACTION_UP, cx + 110, cy);
        // Outside it: 80+50 = 130 > 120, so the touch is not handled.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx + 80, cy + 50));

        // The same +45 degree rotation and sqrt2 scale carry the top-left corner from (-60,-60) to
        // (0,-120), so a down there hits the delete corner.
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy - 120);
        assertNull(sticker.getParent());
    }
}
