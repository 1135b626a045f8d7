/*
 * Shows a drawable that slowly pans and zooms across its image by drawing it through the view's
 * image matrix. A TransitionGenerator, random by default, builds each Transition from the image's
 * intrinsic bounds and the view's bounds. Each onDraw advances elapsed time, takes the
 * transition's interpolated rect, maps it onto the view and starts the next transition once the
 * duration has passed. Redraws repeat about every 16 ms while a drawable is set and the view is
 * not paused. Image setters and size changes refresh the bounds and restart the transition, and an
 * optional listener hears each start and end.
 */
package com.jalronix.pipcollagemaker.view.KenBurnsView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

public class KenBurnsView extends AppCompatImageView {
    private final RectF viewBounds = new RectF();
    private final Matrix drawMatrix = new Matrix();
    private TransitionListener transitionListener;
    private Transition currentTransition;
    private TransitionGenerator transitionGenerator;
    private RectF imageBounds;
    private long lastFrameTime;
    private boolean paused;
    private boolean resetOnImageChange;
    /**
     * Time into the current transition, summed frame by frame so that paused time is not counted.
     */
    private long elapsedMillis;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        transitionGenerator = new RandomTransitionGenerator();
        resetOnImageChange = true;
        // Called on super because this class's own setScaleType ignores every call, which keeps
        // MATRIX in force for the matrix set in onDraw.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, such as INVISIBLE or GONE, pauses the animation.
        switch (visibility) {
            case VISIBLE:
                resume();
                break;
            default:
                pause();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        onImageChanged();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        onImageChanged();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        onImageChanged();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        onImageChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onViewSized();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (!this.paused && d != null) {
            // While the bounds are still empty, the frame only tries to record them, and the
            // transition begins on a later frame.
            if (this.imageBounds.isEmpty()) {
                updateImageBounds();
            } else if (hasViewBounds()) {
                // onDraw starts a transition itself if none exists yet, for example when the size
                // became known before the image did.
                if (this.currentTransition == null) {
                    startTransition();
                }

                // While the destiny rect stays null, elapsed time does not advance and the
                // end is reported on every frame.
                if (this.currentTransition.getDestinyRect() != null) {
                    this.elapsedMillis += System.currentTimeMillis() - this.lastFrameTime;
                    RectF frame = this.currentTransition.getInterpolatedRect(this.elapsedMillis);
                    // The resulting matrix maps image x to scale * (x - frame.left), and the same
                    // for y, so the frame's top-left lands at the view origin. Example: image
                    // 1000x800, frame 500x400 at left 100, view 250x200 gives scale 0.5, so
                    // x = 100 maps to 0 and x = 600 to 250.
                    float scale = Math.min(this.viewBounds.width() / frame.width(), this.viewBounds.height() / frame.height());
                    float translateX = scale * (this.imageBounds.centerX() - frame.left);
                    float translateY = scale * (this.imageBounds.centerY() - frame.top);
                    this.drawMatrix.reset();
                    this.drawMatrix.postTranslate(-this.imageBounds.width() / 2.0F, -this.imageBounds.height() / 2.0F);
                    this.drawMatrix.postScale(scale, scale);
                    this.drawMatrix.postTranslate(translateX, translateY);
                    this.setImageMatrix(this.drawMatrix);
                    // Once elapsed time reaches the duration, the end is reported and the next
                    // transition starts with elapsed time back at zero, so transitions follow each
                    // other without a gap.
                    if (this.elapsedMillis >= this.currentTransition.getDuration()) {
                        notifyTransitionEnd(currentTransition);
                        this.startTransition();
                    }
                } else {
                    notifyTransitionEnd(currentTransition);
                }
            }

            // Stamping the time after each frame makes the next frame add only the gap since this
            // one. The delayed invalidate keeps the loop going, and it stops while paused or
            // without a drawable until resume invalidates again.
            this.lastFrameTime = System.currentTimeMillis();
            this.postInvalidateDelayed(16L);
        }

        super.onDraw(canvas);
    }

    private void startTransition() {
        // No transition is created while the view has no size, so the generator is only called
        // with non-empty view bounds.
        if (hasViewBounds()) {
            this.currentTransition = this.transitionGenerator.generateNextTransition(this.imageBounds, this.viewBounds);
            this.elapsedMillis = 0L;
            this.lastFrameTime = System.currentTimeMillis();
            this.notifyTransitionStart(this.currentTransition);
        }
    }

    public void onViewSized() {
        int w = this.getWidth();
        int h = this.getHeight();
        // Skipped for a zero width or height. The view bounds are set before startTransition
        // because it needs them non-empty.
        if (w != 0 && h != 0) {
            this.setViewBounds(w, h);
            this.updateImageBounds();
            this.startTransition();
        }

    }

    private boolean hasViewBounds() {
        return !this.viewBounds.isEmpty();
    }

    private void notifyTransitionStart(Transition transition) {
        if (this.transitionListener != null && transition != null) {
            this.transitionListener.onTransitionStart(transition);
        }
    }

    private void notifyTransitionEnd(Transition transition) {
        if (this.transitionListener != null && transition != null) {
            this.transitionListener.onTransitionEnd(transition);
        }
    }

    public void setTransitionGenerator(TransitionGenerator transitionGenerator) {
        this.transitionGenerator = transitionGenerator;
        this.startTransition();
    }

    private void setViewBounds(float width, float height) {
        this.viewBounds.set(0.0F, 0.0F, width, height);
    }

    private void updateImageBounds() {
        if (this.imageBounds == null) {
            this.imageBounds = new RectF();
        }

        Drawable drawable = this.getDrawable();
        // A drawable without a positive intrinsic size, such as a colour drawable, leaves the
        // bounds as they were.
        if (drawable != null && drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicWidth() > 0) {
            this.imageBounds.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

    }

    private void onImageChanged() {
        this.updateImageBounds();
        // resetOnImageChange is set true only in the constructor, so each new image restarts the
        // animation from zero.
        if (this.resetOnImageChange) {
            this.startTransition();
        }
    }

    public void setTransitionListener(TransitionListener transitionListener) {
        this.transitionListener = transitionListener;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        // Resetting the stamp keeps the paused interval out of elapsedMillis on the next frame.
        this.lastFrameTime = System.currentTimeMillis();
        this.invalidate();
    }

    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);
    }
}
