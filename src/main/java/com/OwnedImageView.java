/*
 * Wraps a lazily created ImageView as the main view of an OverlayControls and tags it with an
 * owner string. The image setters and getter forward to that ImageView, so getMainView must run
 * before them. getImageBitmap works only while the drawable is a BitmapDrawable.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class OwnedImageView extends OverlayControls {
    private ImageView imageView;
    private String ownerId;

    public OwnedImageView(Context context) {
        super(context);
    }

    public void setOwnerId(String id) {
        ownerId = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public View getMainView() {
        if (imageView == null)
            imageView = new ImageView(getContext());
        return imageView;
    }

    public void setImageBitmap(Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * MULTIPLY tints each pixel by the color: white becomes the color and black stays black.
     */
    public void setColorFilter(int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public Bitmap getImageBitmap() {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }
}
