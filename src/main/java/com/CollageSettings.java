package com;

import android.graphics.Bitmap;

/**
 * State handed between the screens: the chosen layout's photo count and pattern, the photo passed
 * to the image editor and back, and the last saved collage.
 */
public class CollageSettings {
    public static int requiredImageCount = 1;
    public static int patternIndex = 0;
    public static Bitmap sharedBitmap;
    public static Bitmap savedBitmap;
}
