/*
 * Robolectric tests of the editing screen's text tool, covering three things: each tab shows only
 * its own panel, the live preview and the saved TextItem follow the chosen style, and the overlay
 * added on done can be dragged and tapped. Both tests open the screen through StickerTest.open on
 * a temporary folder. They share the static SelectionHolder.textItems list, which only the first
 * test clears.
 */
package com.jalronix.pipcollagemaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.OwnedImageView;
import com.SelectionHolder;
import com.TextItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextOverlayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Drives the whole text flow: open the panel, type, press done. It returns the frame's last
     * child, so it depends on a new overlay being appended after all earlier children.
     */
    static OwnedImageView addText(EditingActivity activity, String text) {
        activity.findViewById(R.id.btn_text).performClick();
        ((EditText) activity.findViewById(R.id.edt_txt_text)).setText(text);
        activity.findViewById(R.id.txt_done).performClick();
        FrameLayout frame = activity.findViewById(R.id.fl_photo);
        return (OwnedImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void toolsShowOnePanelEachAndDoneRendersStyledText() throws Exception {
        // The list is static and outlives earlier tests, so it is emptied here; the later size
        // check of 1 then counts only this test's overlay.
        SelectionHolder.textItems.clear();
        EditingActivity activity = StickerTest.open(tmp);
        activity.findViewById(R.id.btn_text).performClick();
        LinearLayout tools = activity.findViewById(R.id.ll_txt_tools);
        // The order of these ids must match the order of the tab children in ll_txt_tools, because
        // clicking child i must show panels[i] and leave every other panel GONE.
        int[] panels = {R.id.edt_txt_text, R.id.grid_text_styles, R.id.ll_txt_size, R.id.ll_text_color,
                R.id.ll_text_shadow};
        for (int i = 0; i < panels.length; i++) {
            tools.getChildAt(i).performClick();
            for (int j = 0; j < panels.length; j++)
                assertEquals(i == j ? View.VISIBLE : View.GONE, activity.findViewById(panels[j]).getVisibility());
        }

        ((EditText) activity.findViewById(R.id.edt_txt_text)).setText("Hi");
        ((GridView) activity.findViewById(R.id.grid_text_styles)).performItemClick(null, 2, 2);
        ((SeekBar) activity.findViewById(R.id.seekbar_txt_size)).setProgress(30);
        ((GridView) activity.findViewById(R.id.grid_text_color)).performItemClick(null, 3, 3);
        ((GridView) activity.findViewById(R.id.grid_text_shadow_color)).performItemClick(null, 5, 5);
        ((SeekBar) activity.findViewById(R.id.seekbar_txt_shadow)).setProgress(6);
        ((SeekBar) activity.findViewById(R.id.seekbar_txt_opacity)).setProgress(7);
        // Each control shows up in the preview at once: size progress 30 gives 30 px text, shadow
        // progress 6 gives a shadow dx of 6, and opacity progress 7 gives alpha 0.7, which is
        // progress divided by 10.
        TextView preview = activity.findViewById(R.id.txt_preview);
        assertEquals("Hi", preview.getText().toString());
        assertEquals(30f, preview.getTextSize(), 0.01f);
        assertEquals(SelectionHolder.textColors[3], preview.getCurrentTextColor());
        assertEquals(SelectionHolder.textColors[5], preview.getShadowColor());
        assertEquals(6f, preview.getShadowDx(), 0f);
        assertEquals(0.7f, preview.getAlpha(), 0.001f);
        activity.findViewById(R.id.btn_txt_align_right).performClick();
        // Masking keeps only the horizontal bits, so any vertical gravity the preview also carries
        // doesn't affect the check.
        assertEquals(Gravity.RIGHT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Font 2 is the monospaced one.
        assertEquals(preview.getPaint().measureText("iii"), preview.getPaint().measureText("WWW"), 0.01f);

        activity.findViewById(R.id.txt_done).performClick();
        // Pressing done must close the text panel as well as add the overlay.
        assertEquals(View.GONE, activity.findViewById(R.id.include_text).getVisibility());
        FrameLayout frame = activity.findViewById(R.id.fl_photo);
        OwnedImageView overlay = (OwnedImageView) frame.getChildAt(frame.getChildCount() - 1);
        // "Hi" at 30 px is some 36 px wide, plus the 10 px margin.
        assertTrue(overlay.getImageBitmap().getWidth() > 40);
        // The overlay wraps its text and control margins and starts centred in the frame.
        shadowOf(getMainLooper()).idle();
        // The text view sits inside the overlay with equal margins on each side. For example, a
        // left offset of 10 and a text width of 36 must give an overlay width of 56.
        View text = overlay.getMainView();
        assertEquals(text.getWidth() + 2 * text.getLeft(), overlay.getWidth());
        assertEquals(text.getHeight() + 2 * text.getTop(), overlay.getHeight());
        // The overlay's horizontal centre must match the frame's within 1 px, to allow for
        // rounding of odd sizes.
        assertEquals(frame.getWidth() / 2f, (overlay.getLeft() + overlay.getRight()) / 2f, 1f);
        assertEquals(1, SelectionHolder.textItems.size());
        // The saved item mirrors the preview. fontIndex 2 is the grid position that was clicked,
        // and textSize is the raw seekbar progress, not a scaled value.
        TextItem item = SelectionHolder.textItems.get(0);
        assertEquals("Hi", item.text);
        assertEquals(2, item.fontIndex);
        assertEquals(30, item.textSize);
        assertEquals(SelectionHolder.textColors[3], item.textColor);
        assertEquals(SelectionHolder.textColors[5], item.shadowColor);
        assertEquals(0.7f, item.alpha, 0.001f);
    }

    @Test
    public void dragMovesOverlayAndShowsOnlyItsControlsTapShowsThem() throws Exception {
        EditingActivity activity = StickerTest.open(tmp);
        OwnedImageView first = addText(activity, "One");
        OwnedImageView second = addText(activity, "Two");
        // Adding a second overlay leaves child 1 of the first overlay INVISIBLE, so only the
        // newest overlay starts with its controls shown.
        assertEquals(View.INVISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());

        // A drag from (10,10) to (70,30) must move the overlay by exactly the pointer delta,
        // (60,20). Dragging also shows the dragged overlay's controls and hides the other's.
        StickerTest.drag(first, 10, 10, 70, 30);
        assertEquals(60f, first.getTranslationX(), 0f);
        assertEquals(20f, first.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());

        // Opening a panel hides every overlay's controls; a tap shows the tapped one's again.
        activity.findViewById(R.id.btn_stickers).performClick();
        assertEquals(View.INVISIBLE, first.getChildAt(1).getVisibility());
        // A drag with no movement acts as a tap. It shows the overlay's controls again and leaves
        // its translation at 0.
        StickerTest.drag(second, 10, 10, 10, 10);
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        assertEquals(0f, second.getTranslationX(), 0f);
    }
}
