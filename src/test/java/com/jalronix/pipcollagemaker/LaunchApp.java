/*
 * The feed server is started on the port named in the feed_url string resource before the launcher
 * activity is built, and stopped in a finally block whether or not the run succeeds. Between them,
 * real time and looper time both advance for a while, the decor view is drawn into a PNG, and the
 * visible view tree is walked depth first and printed.
 */
package com.jalronix.pipcollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalronix.pipcollagemaker.feedstub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test of the suite (its name matches no test pattern): under
 * Robolectric, the app's host here, it starts the feed stand-in, launches the launcher activity
 * of the manifest, lets it run for a few seconds, writes target/screen.png and prints the texts and
 * visible views of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uri.getPort() gives -1 when the URL names no port.
        FeedServer.start(Uri.parse(app.getString(R.string.feed_url)).getPort());
        try {
            // The launcher is resolved from the manifest by class name, so no activity class is
            // named here.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // 80 rounds give 4 s of real time (80*50 ms) for background threads and 8 s of looper
            // time (80*100 ms) for delayed posts.
            for (int i = 0; i < 80; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = activity.getWindow().getDecorView();
            // The qualifiers give 400x780 dp at xhdpi (2x), so the screenshot is 800x1560 px.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // Relative path, resolved against the working directory; mkdirs creates target if it
            // is missing.
            File png = new File("target/screen.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Started " + launcher.getName() + "; screen written to " + png.getAbsolutePath());
            print(root, "");
        } finally {
            FeedServer.stop();
        }
    }

    /**
     * Skips any view that is not shown, along with its subtree, and indents each level by two more
     * spaces.
     */
    private static void print(View view, String indent) {
        if (!view.isShown())
            return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry throw NotFoundException, which leaves the id blank.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
