package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalronix.pipcollagemaker.R;

/**
 * Full-frame view drawing one sticker bitmap through a matrix, first centred in the view. In edit
 * mode it draws a border with a delete handle on the bitmap's top-left corner and a scale/rotate
 * handle on its bottom-right corner. Touches that miss the bitmap and the shown handles are not
 * consumed, so the views below get them.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private boolean placed;
    private boolean inEdit;
    private OnStickerOperationListener listener;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float handleRadius;
    private int touchSlop;
    private int mode = NONE;
    private float downX, downY, lastX, lastY;

    public interface OnStickerOperationListener {
        void onBringToFront(StickerView sticker);

        void onStickerTap(StickerView sticker);

        void onStickerDelete(StickerView sticker);
    }

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(getResources().getColor(R.color.sticker_border));
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        if (getWidth() > 0)
            place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private void place() {
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /**
     * Asks for no size of its own under a wrapping parent, which keeps the size of its other
     * children and then stretches this MATCH_PARENT view over them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && !placed)
            place();
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /**
     * Handles take touches within twice their drawn radius.
     */
    private boolean isOnHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= 2 * handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2)
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            handlePaint.setColor(getResources().getColor(R.color.sticker_delete_handle));
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(getResources().getColor(R.color.sticker_scale_handle));
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    /**
     * In edit mode the delete handle deletes and the corner handle scales and rotates about the
     * bitmap's centre. A touch on the bitmap drags it; if the sticker was not in edit mode it asks
     * to be brought to the front and enters edit mode. A release that barely moved is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (inEdit && isOnHandle(c[0], c[1], x, y)) {
                    mode = NONE;
                    listener.onStickerDelete(this);
                    return true;
                }
                if (inEdit && isOnHandle(c[4], c[5], x, y)) {
                    mode = SCALE;
                } else if (isInBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        listener.onBringToFront(this);
                        setInEdit(true);
                    }
                } else {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double lastDistance = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double distance = Math.hypot(x - centre[0], y - centre[1]);
                    // A finger on the centre would collapse the bitmap to a point.
                    if (distance > 0 && lastDistance > 0) {
                        float scale = (float) (distance / lastDistance);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                                - Math.atan2(lastY - centre[1], lastX - centre[0]));
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        matrix.postRotate(degrees, centre[0], centre[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && Math.hypot(x - downX, y - downY) < touchSlop)
                    listener.onStickerTap(this);
                mode = NONE;
                break;
        }
        return true;
    }
}
