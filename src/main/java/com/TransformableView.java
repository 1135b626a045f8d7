/*
 * The ImageView draws the photo through the field matrix, with the MATRIX scale type. onDraw
 * paints that photo into an offscreen layer and then draws the patch over it with DST_IN, so only
 * the photo pixels under the patch's opaque pixels remain. setImages must run before the view has
 * a patch size; until then it measures and draws like a plain ImageView. Every touch first reaches
 * ImageView's own handling, which runs the long press. With transformation on, each gesture step
 * is posted onto the matrix and applied again with setImageMatrix.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Shows a photo through the shape of its patch: the view is the patch's size and the patch's
 * alpha masks the photo. With transformation on, one finger moves the photo and two fingers zoom
 * it, through the image matrix; the shape stays where it is.
 */
public class TransformableView extends ImageView {

    public interface OnTransformableSelectedListener {
        void onTransformableSelected(TransformableView view);
    }

    private Bitmap patch;
    /**
     * Accumulates every move and zoom; setImages resets it to a plain centring translation.
     */
    private Matrix matrix = new Matrix();
    private Paint maskPaint = new Paint();
    private boolean transformation = false;
    /**
     * down marks where the gesture began, for the slop check; last is the previous pointer
     * position; lastDistance is the previous finger spacing.
     */
    private float downX, downY, lastX, lastY, lastDistance;
    private int touchSlop;

    public TransformableView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        // DST_IN keeps the photo already in the layer and scales it by the patch's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows photo centred in the patch's shape.
     */
    public void setImages(Bitmap photo, Bitmap patch) {
        this.patch = patch;
        setImageBitmap(photo);
        // Example: a 400 × 400 patch and a 600 × 300 photo give a translation of (−100, 50), which
        // centres the photo on the patch.
        matrix.setTranslate((patch.getWidth() - photo.getWidth()) / 2f, (patch.getHeight() - photo.getHeight()) / 2f);
        setImageMatrix(matrix);
        // The patch decides the view's size, so a new patch needs a new measure.
        requestLayout();
    }

    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
    }

    /**
     * A long press, not one that turned into a drag or a pinch, calls the listener.
     */
    public void setOnLongClickListener(final OnTransformableSelectedListener listener) {
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTransformableSelected(TransformableView.this);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (patch == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The specs are ignored: the view is always exactly the patch's pixel size.
            setMeasuredDimension(patch.getWidth(), patch.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (patch == null) {
            super.onDraw(canvas);
            return;
        }
        // The layer confines DST_IN to the photo; drawn straight to the canvas, the mask would
        // also cut into whatever was drawn behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawBitmap(patch, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling detects the long press.
        super.onTouchEvent(event);
        if (!transformation) {
            // Touches are consumed even with transformation off, so views below this one never get
            // them.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch: the long press is dropped and the starting
                // spacing is recorded.
                cancelLongPress();
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays leads the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    // Both spacings must be positive, because a zero lastDistance would divide by
                    // zero.
                    if (lastDistance > 0 && distance > 0) {
                        // Example: the fingers move from 200 px to 250 px apart, giving a factor
                        // of 1.25 about their midpoint.
                        float factor = distance / lastDistance;
                        matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    // Updated on every move, so each step scales by its own change and the steps
                    // multiply together.
                    lastDistance = distance;
                } else {
                    // The slop is measured from the down point, so a slow drift also cancels the
                    // long press once its total passes the slop.
                    if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        cancelLongPress();
                    }
                    // Moves by the change since the last event; after a pinch, POINTER_UP has
                    // already reset last to the remaining finger, so the photo does not jump.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
