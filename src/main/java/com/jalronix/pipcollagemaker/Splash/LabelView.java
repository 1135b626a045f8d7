package com.jalronix.pipcollagemaker.Splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small label on an app card: its text on a solid colour, both empty until set.
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
