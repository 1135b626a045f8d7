/*
 * Robolectric tests of KenBurnsView. Each draw advances the image matrix along transitions from
 * the generator and reports the start and end of each transition to a listener. Hiding the view
 * freezes the matrix and stops events. A transition's rectangle is mapped to fill the view. Time
 * moves on through real Thread.sleep calls, so the sleeps are sized against the transition
 * durations.
 */
package com.jalronix.pipcollagemaker.view.KenBurnsView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KenBurnsViewTest {

    @Test
    public void movesTheImageFromTransitionToTransitionAndPausesWhenHidden() throws Exception {
        // Records listener callbacks in order, so the test can check the sequence and the count.
        final List<String> events = new ArrayList<String>();
        KenBurnsView view = new KenBurnsView(RuntimeEnvironment.getApplication());
        view.setTransitionListener(new KenBurnsView.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                events.add("start");
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                events.add("end");
            }
        });
        view.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // Transitions last 100 ms, so the later 150 ms sleep is sure to pass the end of the first
        // one.
        view.setTransitionGenerator(new RandomTransitionGenerator(100, new LinearInterpolator()));
        // The view needs a size before drawing; 200x150 has the same aspect ratio as the 400x300
        // bitmap.
        view.layout(0, 0, 200, 150);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        float[] first = values(view);
        // The string forms are compared with the identity matrix to show that the first draw set a
        // real transform.
        assertNotEquals(Arrays.toString(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}), Arrays.toString(first));
        assertEquals(Arrays.asList("start"), events);

        Thread.sleep(150);
        view.draw(canvas);
        // One draw after the duration has passed ends the first transition and starts the next.
        assertEquals(Arrays.asList("start", "end", "start"), events);

        view.setVisibility(View.INVISIBLE);
        float[] paused = values(view);
        Thread.sleep(50);
        view.draw(canvas);
        // While the view is INVISIBLE, a draw 50 ms later must leave every matrix value unchanged
        // and fire no further events.
        assertArrayEquals(paused, values(view), 0f);
        assertEquals(3, events.size());
    }

    @Test
    public void fitsTheTransitionsFrameToTheView() {
        KenBurnsView view = new KenBurnsView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // Start and end use the same rectangle, so the matrix stays constant through the
        // transition.
        final RectF frame = new RectF(100, 50, 300, 200);
        view.setTransitionGenerator(new TransitionGenerator() {
            @Override
            public Transition generateNextTransition(RectF drawableBounds, RectF viewport) {
                return new Transition(frame, frame, 1000, new LinearInterpolator());
            }
        });
        view.layout(0, 0, 200, 150);
        view.draw(new Canvas(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)));
        float[] corners = {frame.left, frame.top, frame.right, frame.bottom};
        view.getImageMatrix().mapPoints(corners);
        // The frame is 200x150 at (100,50), the same size as the view. It therefore maps with
        // scale 1 and offset (-100,-50), so its corners land on (0,0) and (200,150).
        assertArrayEquals(new float[]{0, 0, 200, 150}, corners, 0.01f);
    }

    /**
     * Copies the nine matrix values into a new array, so that later draws can't change a snapshot
     * already taken.
     */
    private static float[] values(KenBurnsView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }
}
