package com;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The image editor's preset effects. Each reads the source's pixels and returns a new ARGB_8888
 * bitmap of the same size, leaving the source as it was. Alpha is kept, and every channel is
 * rounded and clamped to 0..255.
 */
public class ImageFilters {

    /**
     * Each pixel becomes its luminance, 0.299 R + 0.587 G + 0.114 B.
     */
    public Bitmap applyGreyscale(Bitmap src) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            double grey = luminance(pixels[i]);
            pixels[i] = pack(pixels[i] >>> 24, grey, grey, grey);
        }
        return toBitmap(src, pixels);
    }

    /**
     * Greyscale, then depth times each weight is added to its channel: depth 10 with red 1.5 adds
     * 15 to red.
     */
    public Bitmap applyToning(Bitmap src, int depth, double red, double green, double blue) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            double grey = luminance(pixels[i]);
            pixels[i] = pack(pixels[i] >>> 24, grey + depth * red, grey + depth * green,
                    grey + depth * blue);
        }
        return toBitmap(src, pixels);
    }

    /**
     * Spreads each channel away from mid grey by ((100 + value) / 100) squared. Value 70 gives
     * 2.89, so 100 becomes 127.5 - 27.5 * 2.89 = 48.
     */
    public Bitmap applyContrastLevel(Bitmap src, double value) {
        double factor = Math.pow((100 + value) / 100, 2);
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = pack(c >>> 24, (red(c) - 127.5) * factor + 127.5,
                    (green(c) - 127.5) * factor + 127.5, (blue(c) - 127.5) * factor + 127.5);
        }
        return toBitmap(src, pixels);
    }

    /**
     * Adds value to R, G and B.
     */
    public Bitmap applyBrightnessLevel(Bitmap src, int value) {
        return applyChannels(src, 1, 1, 1, value);
    }

    /**
     * Multiplies each channel by its factor: 1.8 turns 100 into 180.
     */
    public Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
        return applyChannels(src, red, green, blue, 0);
    }

    /**
     * Each channel becomes 255 minus itself.
     */
    public Bitmap applyInvert(Bitmap src) {
        return applyChannels(src, -1, -1, -1, 255);
    }

    /**
     * Rounds each channel down to a multiple of depth, so fewer colours are left: with 10, 127
     * becomes 120.
     */
    public Bitmap applyColorDepth(Bitmap src, int depth) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = pack(c >>> 24, red(c) - red(c) % depth, green(c) - green(c) % depth,
                    blue(c) - blue(c) % depth);
        }
        return toBitmap(src, pixels);
    }

    /**
     * Multiplies each channel by the shade's channel over 255: cyan removes red and keeps green
     * and blue.
     */
    public Bitmap applyShading(Bitmap src, int color) {
        return applyChannels(src, red(color) / 255.0, green(color) / 255.0, blue(color) / 255.0, 0);
    }

    /**
     * Turns the colour by degree around the grey axis, keeping each pixel's luminance: R - Y and
     * B - Y are rotated and G - Y follows from them. Greys stay as they are, and 180 turns red into
     * cyan.
     */
    public Bitmap applyTint(Bitmap src, int degree) {
        double sin = Math.sin(Math.toRadians(degree));
        double cos = Math.cos(Math.toRadians(degree));
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            double y = 0.30 * red(c) + 0.59 * green(c) + 0.11 * blue(c);
            double ry = red(c) - y;
            double by = blue(c) - y;
            double ryTurned = sin * by + cos * ry;
            double byTurned = cos * by - sin * ry;
            double gyTurned = -(0.30 * ryTurned + 0.11 * byTurned) / 0.59;
            pixels[i] = pack(c >>> 24, y + ryTurned, y + gyTurned, y + byTurned);
        }
        return toBitmap(src, pixels);
    }

    /**
     * Raised edges on mid grey: flat areas become 128, and an edge grows lighter where it is
     * brighter to the lower right.
     */
    public Bitmap applyEmboss(Bitmap src) {
        return convolve(src, new int[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 1, 128);
    }

    /**
     * Emboss turned the other way, so edges look cut in.
     */
    public Bitmap applyEngrave(Bitmap src) {
        return convolve(src, new int[]{1, 1, 0, 1, 0, -1, 0, -1, -1}, 1, 128);
    }

    public Bitmap applySharpen(Bitmap src) {
        return convolve(src, new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 1, 0);
    }

    /**
     * The classic sepia matrix.
     */
    public Bitmap applySepia(Bitmap src) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = pack(c >>> 24, 0.393 * red(c) + 0.769 * green(c) + 0.189 * blue(c),
                    0.349 * red(c) + 0.686 * green(c) + 0.168 * blue(c),
                    0.272 * red(c) + 0.534 * green(c) + 0.131 * blue(c));
        }
        return toBitmap(src, pixels);
    }

    /**
     * Takes the mean of the 3x3 neighbourhood away from nine times the pixel: a strong sharpen.
     */
    public Bitmap applyMeanRemoval(Bitmap src) {
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /**
     * The mean of the 3x3 neighbourhood.
     */
    public Bitmap applySmooth(Bitmap src) {
        return convolve(src, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1}, 9, 0);
    }

    public Bitmap applyGaussianBlur(Bitmap src) {
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    /**
     * Turns each pixel's hue by hue degrees, keeping its saturation and value.
     */
    public Bitmap applyHue(Bitmap src, float hue) {
        int[] pixels = getPixels(src);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            hsv[0] = (hsv[0] + hue) % 360;
            pixels[i] = Color.HSVToColor(pixels[i] >>> 24, hsv);
        }
        return toBitmap(src, pixels);
    }

    /**
     * channel * factor + add, for each of R, G and B.
     */
    private Bitmap applyChannels(Bitmap src, double red, double green, double blue, double add) {
        int[] pixels = getPixels(src);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = pack(c >>> 24, red(c) * red + add, green(c) * green + add,
                    blue(c) * blue + add);
        }
        return toBitmap(src, pixels);
    }

    /**
     * 3x3 kernel, row by row, over R, G and B: sum / divisor + offset. Beyond the border the
     * edge pixels repeat. Alpha is the centre pixel's.
     */
    private Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = getPixels(src);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int nx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                    int ny = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                    int c = pixels[ny * width + nx];
                    r += red(c) * kernel[k];
                    g += green(c) * kernel[k];
                    b += blue(c) * kernel[k];
                }
                out[y * width + x] = pack(pixels[y * width + x] >>> 24, r / divisor + offset,
                        g / divisor + offset, b / divisor + offset);
            }
        }
        return toBitmap(src, out);
    }

    private static int[] getPixels(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap toBitmap(Bitmap src, int[] pixels) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return result;
    }

    private static double luminance(int c) {
        return 0.299 * red(c) + 0.587 * green(c) + 0.114 * blue(c);
    }

    private static int red(int c) {
        return (c >> 16) & 0xFF;
    }

    private static int green(int c) {
        return (c >> 8) & 0xFF;
    }

    private static int blue(int c) {
        return c & 0xFF;
    }

    private static int pack(int alpha, double red, double green, double blue) {
        return (alpha << 24) | (clamp(red) << 16) | (clamp(green) << 8) | clamp(blue);
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) Math.round(value);
    }
}
