package com;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jalronix.pipcollagemaker.R;

/**
 * Movable overlay: the subclass's main view framed by control items, a dashed border and a small
 * handle on its top-left corner. It starts centred in a FrameLayout parent.
 */
public abstract class OverlayControls extends FrameLayout {
    private View border;
    private View handle;
    private OnOverlayTapListener tapListener;
    private OnOverlayDragListener dragListener;
    private int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public interface OnOverlayTapListener {
        void onTap(int id);
    }

    public interface OnOverlayDragListener {
        void onDrag(int id);
    }

    /**
     * Calls getMainView here, so the subclass's view exists once the constructor returns.
     */
    public OverlayControls(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int handleSize = Math.round(12 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(handleSize, handleSize, handleSize, handleSize);
        addView(getMainView(), mainParams);

        border = new View(context);
        border.setBackgroundResource(R.drawable.overlay_border);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(border, borderParams);

        handle = new View(context);
        handle.setBackgroundResource(R.drawable.overlay_handle);
        addView(handle, new LayoutParams(handleSize, handleSize));
    }

    public abstract View getMainView();

    /**
     * The overlay is its main view plus margins, not the parent's size; the border fills that.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getMainView();
        measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
        LayoutParams params = (LayoutParams) main.getLayoutParams();
        super.onMeasure(MeasureSpec.makeMeasureSpec(main.getMeasuredWidth() + params.leftMargin + params.rightMargin, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(main.getMeasuredHeight() + params.topMargin + params.bottomMargin, MeasureSpec.EXACTLY));
    }

    /**
     * Hidden items keep their space, so the overlay does not shift.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    public void setOnOverlayTapListener(OnOverlayTapListener listener) {
        tapListener = listener;
    }

    public void setOnOverlayDragListener(OnOverlayDragListener listener) {
        dragListener = listener;
    }

    /**
     * A move past the touch slop starts a drag that follows the finger and reports every step.
     * Otherwise the release is a tap: the tap listener runs first, then the click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < touchSlop)
                    break;
                dragging = true;
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (dragListener != null)
                    dragListener.onDrag(getId());
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (tapListener != null)
                        tapListener.onTap(getId());
                    performClick();
                }
                break;
        }
        return true;
    }
}
