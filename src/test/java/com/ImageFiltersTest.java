/*
 * Runs ImageFilters' colour and convolution filters on tiny flat bitmaps and reads back chosen
 * pixels. Robolectric's native graphics mode makes Bitmap pixel reads and writes real, so the
 * numbers come from the filters' own arithmetic. Colour filters are checked on one source colour,
 * tint and hue on pure red and on grey, kernels on a grey field with one brighter pixel and on a
 * black-to-white step.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {
    /**
     * The filters are built once per test instance and share no state between calls.
     */
    private final ImageFilters filters = new ImageFilters();
    /**
     * The colour every colour filter starts from: red 100, green 150, blue 205.
     */
    private static final int SOURCE = Color.rgb(100, 150, 205);

    private static Bitmap flat(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void assertRgb(int r, int g, int b, Bitmap bmp, int x, int y) {
        int c = bmp.getPixel(x, y);
        // Sums the absolute channel differences and needs zero, so an off-by-one in any channel
        // fails; alpha is not compared.
        assertEquals(Color.rgb(r, g, b) + " vs " + Integer.toHexString(c), 0, Math.abs(Color.red(c) - r)
                + Math.abs(Color.green(c) - g) + Math.abs(Color.blue(c) - b));
    }

    @Test
    public void colourRulesGiveKnownPixelsAndLeaveTheSourceAlone() {
        Bitmap src = flat(2, 2, SOURCE);
        // 141 matches the weighted sum 0.299·100 + 0.587·150 + 0.114·205 ≈ 141.3.
        assertRgb(141, 141, 141, filters.applyGreyscale(src), 1, 1);
        assertRgb(156, 147, 143, filters.applyToning(src, 10, 1.5, 0.6, 0.12), 0, 0);
        assertRgb(48, 193, 255, filters.applyContrastLevel(src, 70.0), 0, 0);
        // Adding 80 gives 180, 230 and 285; the last is clamped to 255.
        assertRgb(180, 230, 255, filters.applyBrightnessLevel(src, 80), 0, 0);
        // 100·2 = 200, 150·1.8 = 270 clamped to 255, 205·0.5 = 102.5 read back as 103.
        assertRgb(200, 255, 103, filters.applyColorFilter(src, 2.0, 1.8, 0.5), 0, 0);
        // Each channel becomes 255 minus itself: 155, 105, 50.
        assertRgb(155, 105, 50, filters.applyInvert(src), 0, 0);
        // With depth 10, 100 and 150 are already multiples and stay; 205 comes down to 200.
        assertRgb(100, 150, 200, filters.applyColorDepth(src, 10), 0, 0);
        // Cyan has no red, so red drops to 0; yellow below has no blue, so blue drops to 0.
        assertRgb(0, 150, 205, filters.applyShading(src, Color.CYAN), 0, 0);
        assertRgb(100, 150, 0, filters.applyShading(src, Color.YELLOW), 0, 0);
        assertRgb(193, 172, 134, filters.applySepia(src), 0, 0);
        Bitmap out = filters.applyInvert(src);
        assertNotSame(src, out);
        // The source pixel is unchanged after filtering, so the filter wrote only to a new bitmap.
        assertEquals(SOURCE, src.getPixel(0, 0));
        // Half-transparent white stays half transparent after inverting.
        assertEquals(0x80, Color.alpha(filters.applyInvert(flat(1, 1, 0x80FFFFFF)).getPixel(0, 0)));
    }

    @Test
    public void tintAndHueTurnColoursButKeepGreys() {
        // A tint of 0 leaves the colour unchanged.
        assertRgb(100, 150, 205, filters.applyTint(flat(1, 1, SOURCE), 0), 0, 0);
        assertRgb(0, 153, 153, filters.applyTint(flat(1, 1, Color.RED), 180), 0, 0);
        assertRgb(120, 120, 120, filters.applyTint(flat(1, 1, Color.rgb(120, 120, 120)), 100), 0, 0);
        // A hue turn of 120 takes red to green, and 360 brings it back to red.
        assertRgb(0, 255, 0, filters.applyHue(flat(1, 1, Color.RED), 120), 0, 0);
        assertRgb(255, 0, 0, filters.applyHue(flat(1, 1, Color.RED), 360), 0, 0);
        // Grey has no hue to turn, so tint and hue both leave it alone.
        assertRgb(120, 120, 120, filters.applyHue(flat(1, 1, Color.rgb(120, 120, 120)), 200), 0, 0);
    }

    @Test
    public void kernelsWeighTheNeighbourhood() {
        // Grey 100 with a 116 spike in the middle: centre, the pixel above it, a far corner.
        Bitmap spike = flat(5, 5, Color.rgb(100, 100, 100));
        spike.setPixel(2, 2, Color.rgb(116, 116, 116));
        // Each row holds {centre, pixel above} for smooth, Gaussian blur, sharpen and mean
        // removal. Smooth: (8·100 + 116)/9 ≈ 102 at both. Gaussian: 1600 + 4·16 = 1664, /16 = 104
        // at the centre; 1600 + 2·16, /16 = 102 above. Mean removal: 9·116 − 8·100 = 244 centre;
        // 9·100 − 7·100 − 116 = 84 above.
        int[][] expected = {{102, 102}, {104, 102}, {180, 84}, {244, 84}};
        Bitmap[] results = {filters.applySmooth(spike), filters.applyGaussianBlur(spike),
                filters.applySharpen(spike), filters.applyMeanRemoval(spike)};
        for (int i = 0; i < results.length; i++) {
            assertRgb(expected[i][0], expected[i][0], expected[i][0], results[i], 2, 2);
            assertRgb(expected[i][1], expected[i][1], expected[i][1], results[i], 2, 1);
            // The far corner keeps the grey of 100 in every kernel.
            assertRgb(100, 100, 100, results[i], 0, 0);
        }
        // Black on the left, white on the right: flat areas turn mid grey, the edge lights up in
        // emboss and darkens in engrave.
        Bitmap step = flat(4, 3, Color.WHITE);
        for (int y = 0; y < 3; y++) {
            step.setPixel(0, y, Color.BLACK);
            step.setPixel(1, y, Color.BLACK);
        }
        Bitmap emboss = filters.applyEmboss(step);
        Bitmap engrave = filters.applyEngrave(step);
        // Flat areas become mid grey 128 in both filters.
        assertRgb(128, 128, 128, emboss, 0, 1);
        assertRgb(128, 128, 128, engrave, 3, 1);
        // Column 1 is the last black column beside white: emboss makes it 255, engrave 0.
        assertRgb(255, 255, 255, emboss, 1, 1);
        assertRgb(0, 0, 0, engrave, 1, 1);
    }
}
