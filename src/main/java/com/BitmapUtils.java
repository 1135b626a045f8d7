package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the editor. Layout assets and points are measured on a 1080 px wide collage
 * and are scaled to the screen's width here.
 */
public class BitmapUtils {

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The value c measured where a is the full width, measured where b is: c * b / a. For
     * example, proportion(1080, 720, 540) gives 360.
     */
    public static int proportion(int a, int b, int c) {
        return c * b / a;
    }

    /**
     * Scales by scale, then box-blurs each row and each column over radius pixels either side,
     * in plain Java on the pixels. Edge pixels are repeated past the border.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float scale, int radius) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, 1, width, radius);
        boxBlur(pixels, height, width, width, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Blurs lines of length pixels: pixel i of line l is at l * lineStep + i * step. The window
     * sums are kept per channel and slid along the line.
     */
    private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        int[] line = new int[length];
        int window = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = line[Math.min(Math.max(i, 0), length - 1)];
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int out = line[Math.max(i - radius, 0)];
                int in = line[Math.min(i + radius + 1, length - 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales a bitmap drawn for the 1080 px collage to the screen's width, keeping its share of
     * the collage.
     */
    public static Bitmap scaleToScreenWidth(Bitmap bitmap, Context context) {
        int screenWidth = getScreenSize(context).x;
        return Bitmap.createScaledBitmap(bitmap, proportion(1080, screenWidth, bitmap.getWidth()),
                proportion(1080, screenWidth, bitmap.getHeight()), true);
    }

    /**
     * The photo at path, scaled to cover the patch.
     */
    public static Bitmap loadFittedBitmap(String path, Context context, Bitmap patch) {
        return fitSizeWithMargin(loadDownsampledBitmap(path, context), context, patch);
    }

    /**
     * Returns a new point: the table's points are shared and must stay in the 1080 px space.
     */
    public static Point scalePointToScreen(Point point, Context context) {
        int screenWidth = getScreenSize(context).x;
        return new Point(proportion(1080, screenWidth, point.x), proportion(1080, screenWidth, point.y));
    }

    /**
     * Decodes the photo at path, halving it while both sides stay at least the screen's width.
     */
    public static Bitmap loadDownsampledBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = getScreenSize(context).x;
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= screenWidth && options.outHeight / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Thumbnail of exactly 100x100 px.
     */
    public static Bitmap scaleToHundred(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, so it covers the patch. The longer side passes
     * the patch; that margin is what the photo can be moved by inside the shape.
     */
    public static Bitmap fitSizeWithMargin(Bitmap bitmap, Context context, Bitmap patch) {
        float scale = Math.max((float) patch.getWidth() / bitmap.getWidth(),
                (float) patch.getHeight() / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * True when every grant result is 0 (PackageManager.PERMISSION_GRANTED). An empty array, a
     * cancelled request, grants nothing.
     */
    public static boolean isAllZero(int[] results) {
        if (results.length < 1) {
            return false;
        }
        for (int result : results) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }
}
