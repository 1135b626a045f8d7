/*
 * Drives the launcher activity under Robolectric against a local feed server and checks the home
 * screen: the main menu, the app grid, the backgrounds page, the banner, the storage permission
 * flow and the store link. Each test clears the static lists on DreamStartActivity and starts the
 * server on the port of the feed_url resource. tearDown stops the server and resets Glide, so
 * neither carries into the next test. launch() goes through the package manager's launch intent.
 * Online it blocks until the feed thread has filled appList. waitFor polls in real time for work
 * done off the main thread, while idle advances the looper clock so that delayed posts run.
 */
package com;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalronix.pipcollagemaker.MyCreation;
import com.jalronix.pipcollagemaker.PIP_LayoutActivity;
import com.jalronix.pipcollagemaker.R;
import com.jalronix.pipcollagemaker.Splash.DreamStartActivity;
import com.jalronix.pipcollagemaker.feedstub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the launcher joins it, with the feed served by the stand-in FeedServer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The test application; its package manager, connectivity service and started-activity record
     * are all read through Robolectric shadows.
     */
    private Application app;
    /**
     * The feed URL: its port picks where the server listens, and the whole string prefixes the
     * image URLs the feed tests expect.
     */
    private String feed;

    @Before
    public void setUp() throws Exception {
        // The static lists are reset so that one test's feed cannot show through in another;
        // appList goes back to null, the state the offline test expects to keep after an offline
        // launch.
        DreamStartActivity.appList = null;
        DreamStartActivity.shuffledAppList = new ArrayList<AppItem>();
        DreamStartActivity.backgroundList = new ArrayList<AppItem>();
        app = RuntimeEnvironment.getApplication();
        feed = app.getString(R.string.feed_url);
        // The server listens on the same port the app's feed URL names, so the app's requests
        // reach it without any change to the app.
        FeedServer.start(Uri.parse(feed).getPort());
    }

    @After
    public void tearDown() throws Exception {
        FeedServer.stop();
        // Drops Glide: a load still running at the end of a test never completes (its message to
        // the main looper is cleared with it), and a later request for the same image would wait
        // on it forever.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        // getDeclaredMethod with setAccessible reaches the method whatever its declared access;
        // invoke gets null as its receiver because the method is static.
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
    }

    /**
     * Starts the launcher as the system does. Online, waits for the feed, so that its thread
     * can't reach into the next test.
     */
    private DreamStartActivity launch() throws Exception {
        // Resolving the launch intent checks that the manifest sends the launcher entry to
        // DreamStartActivity, rather than trusting the class alone.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DreamStartActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its first pages exist on return.
        DreamStartActivity activity = Robolectric.buildActivity(DreamStartActivity.class, intent).setup().get();
        // Offline, appList stays null, so asking for its size would throw; only the online path
        // has a feed to wait for.
        if (MainMenuFragment.isNetworkAvailable(app))
            waitFor(() -> DreamStartActivity.appList.size() > 0);
        return activity;
    }

    private void goOffline() {
        // With no active network, later launches take the offline path, as the offline and banner
        // tests show.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 50 ms, about 10 s of real time. The sleep lets the other thread
        // progress, and the idle applies whatever it posted to the main looper.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.call());
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every message due within that span,
        // without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static HashSet<String> names(ArrayList<AppItem> items) {
        // A set makes comparisons ignore order, which the shuffled list needs; repeated names
        // collapse into one.
        HashSet<String> names = new HashSet<String>();
        for (AppItem item : items)
            names.add(item.getName());
        return names;
    }

    private static String word(View button) {
        // Assumes each menu button is a ViewGroup whose first child is its caption TextView.
        return ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString();
    }

    @Test
    public void launcherShowsMainMenuWithItsButtons() throws Exception {
        DreamStartActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page "android:switcher:" plus pager id plus position, so
        // this finds the fragment at page 0.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") instanceof MainMenuFragment);
        assertEquals("Gallery", word(activity.findViewById(R.id.llGallery)));
        assertEquals("My Creation", word(activity.findViewById(R.id.llMyCreation)));
        assertEquals("More", word(activity.findViewById(R.id.llMore)));
        assertTrue(activity.findViewById(R.id.llMore).isShown());
    }

    @Test
    public void feedIsReadFromTheServerAndSaved() throws Exception {
        DreamStartActivity activity = launch();
        ArrayList<AppItem> apps = DreamStartActivity.appList;
        // The served feed holds six apps and six backgrounds.
        assertEquals(6, apps.size());
        assertEquals("Photo Frames", apps.get(0).getName());
        // Expected image URLs are the feed URL followed by the relative path, e.g. feed +
        // "images/app_1.png" for the first app.
        assertEquals(feed + "images/app_1.png", apps.get(0).getImageUrl());
        assertEquals("market://details?id=com.example.photoframes", apps.get(0).getLink());
        assertEquals(6, DreamStartActivity.backgroundList.size());
        assertEquals(feed + "images/bg_2.png", DreamStartActivity.backgroundList.get(1).getImageUrl());
        // Backgrounds carry an empty link, unlike apps.
        assertEquals("", DreamStartActivity.backgroundList.get(1).getLink());

        // getSavedList reads back what was stored under the key; the last entry's link and image
        // URL are compared, so the fields survive the round trip, not just the count.
        ArrayList<AppItem> saved = DreamStartActivity.getSavedList(activity, DreamStartActivity.appListKey);
        assertEquals(apps.get(5).getLink(), saved.get(5).getLink());
        assertEquals(apps.get(5).getImageUrl(), saved.get(5).getImageUrl());
        assertEquals(names(DreamStartActivity.backgroundList), names(DreamStartActivity.getSavedList(activity, DreamStartActivity.backgroundListKey)));
    }

    @Test
    public void appsGridShowsCardsWithNewLabelsAndOpensTheLink() throws Exception {
        DreamStartActivity activity = launch();
        final RecyclerView grid = activity.findViewById(R.id.listAppListFooter);
        // The adapter is set and cards bound only after the feed arrives, so this waits until the
        // third position has a holder.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView label = card.findViewById(R.id.lblText);
            assertEquals(DreamStartActivity.appList.get(i).getName(), ((TextView) card.findViewById(R.id.txtname)).getText().toString());
            // Even positions get "NEW" and a running animation, odd ones neither: position 0 is
            // NEW, 1 blank, 2 NEW.
            assertEquals(i % 2 == 0 ? "NEW" : "", label.getText().toString());
            assertEquals(i % 2 == 0, label.getAnimation() != null);
        }
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getResources().getColor(android.R.color.holo_green_dark), ((ColorDrawable) first.findViewById(R.id.lblText).getBackground()).getColor());
        // The logo loads through Glide off the main thread, so its drawable arrives only after
        // polling.
        waitFor(() -> ((ImageView) first.findViewById(R.id.imglogo)).getDrawable() != null);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click on card 1 must start ACTION_VIEW on that app's link.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(DreamStartActivity.appList.get(1).getLink()), opened.getData());

        // A card recycled from an even position to an odd one drops its label.
        RecyclerView.ViewHolder recycled = grid.findViewHolderForAdapterPosition(0);
        ((AppListAdapter) grid.getAdapter()).onBindViewHolder(recycled, 1);
        TextView label = recycled.itemView.findViewById(R.id.lblText);
        assertEquals("", label.getText().toString());
        assertNull(label.getAnimation());
    }

    @Test
    public void offlineShowsTheSavedListsAndReshufflesTheGrid() throws Exception {
        // The first launch runs online and saves both lists; clearing them in memory and dropping
        // the network leaves the second launch only what was saved.
        launch();
        HashSet<String> appNames = names(DreamStartActivity.appList);
        DreamStartActivity.appList = null;
        DreamStartActivity.backgroundList = new ArrayList<AppItem>();
        goOffline();
        DreamStartActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.listAppListFooter);
        RecyclerView.Adapter before = grid.getAdapter();
        assertEquals(6, before.getItemCount());
        // The offline grid shows the saved apps in shuffled order, so only the set of names
        // matches.
        assertEquals(appNames, names(DreamStartActivity.shuffledAppList));
        GridView backgrounds = activity.findViewById(R.id.listBackData);
        assertEquals(6, backgrounds.getAdapter().getCount());
        // appList stays null offline; the grid reads shuffledAppList instead.
        assertNull(DreamStartActivity.appList);

        // After 5 s of looper time the grid holds a new adapter of the same size, from its
        // reshuffle timer.
        idle(5000);
        assertNotSame(before, grid.getAdapter());
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void backgroundsPageShowsTheLiveList() throws Exception {
        DreamStartActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Advancing 4 s lets the page switch and any delayed refresh of the backgrounds page run.
        idle(4000);
        final GridView grid = activity.findViewById(R.id.listBackData);
        assertEquals(6, grid.getAdapter().getCount());
        // assertSame shows the adapter serves the objects of the live backgroundList.
        assertSame(DreamStartActivity.backgroundList.get(0), grid.getAdapter().getItem(0));
        waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void pagesStopTheirRefreshTimersWhenRemoved() throws Exception {
        DreamStartActivity activity = launch();
        MainMenuFragment menu = (MainMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        BackgroundFragment backgrounds = (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // A posted runnable is a message with what 0.
        assertTrue(menu.handler.hasMessages(0));
        assertTrue(backgrounds.handler.hasMessages(0));
        // commitNow removes both pages at once, without waiting for the looper.
        activity.getSupportFragmentManager().beginTransaction().remove(menu).remove(backgrounds).commitNow();
        // Ten seconds later neither handler has a pending runnable, so their refresh loops stopped
        // instead of posting again.
        idle(10000);
        assertFalse(menu.handler.hasMessages(0));
        assertFalse(backgrounds.handler.hasMessages(0));
    }

    @Test
    public void bannerShowsTheAdOnlineAndTheStaticBannerOffline() throws Exception {
        DreamStartActivity online = launch();
        // Online the native ad view shows and the small banner is hidden; offline it is the other
        // way round.
        assertEquals(View.VISIBLE, online.findViewById(R.id.adViewNative).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.imgSmallBanner).getVisibility());
        goOffline();
        DreamStartActivity offline = launch();
        assertEquals(View.GONE, offline.findViewById(R.id.adViewNative).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.imgSmallBanner).getVisibility());
    }

    @Test
    public void storageButtonsAskForPermissionThenBounceIntoTheirScreens() throws Exception {
        // Denied at start, so the first Gallery click must ask for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DreamStartActivity activity = launch();
        activity.findViewById(R.id.llGallery).performClick();
        idle(1000);
        // Robolectric records the request, and it also shows up as a started
        // ACTION_REQUEST_PERMISSIONS activity.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // No screen opens while the permission is missing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A denial asks again.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        // After the denied result comes back the app asks again at once.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.llGallery).performClick();
        // With the permission granted the click first runs an animation; the screen opens only
        // after the delay.
        assertNotNull(activity.findViewById(R.id.llGallery).getAnimation());
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PIP_LayoutActivity.class.getName(), opened.getComponent().getClassName());
        // PIP_LayoutActivity is started with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.findViewById(R.id.llMyCreation).performClick();
        idle(1000);
        // My Creation opens after the same one-second delay.
        assertEquals(MyCreation.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensTheStoreOrToastsWithoutIt() throws Exception {
        DreamStartActivity activity = launch();
        activity.findViewById(R.id.llMore).performClick();
        idle(1000);
        // More opens the store details page of this app's own package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        // checkActivities(true) makes a start fail when no activity resolves the intent, as on a
        // device without the store; the app must then show a toast instead.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.llMore).performClick();
        idle(1000);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
