package com.jalronix.pipcollagemaker.Splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.AppItem;
import com.MainMenuFragment;
import com.MainPagerAdapter;
import com.jalronix.pipcollagemaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Launcher: a two-page pager, the main menu and the backgrounds. Online, it loads the feed of
 * promoted apps and backgrounds (feed_url) and saves both lists, so that the pages can show them
 * offline.
 */
public class DreamStartActivity extends AppCompatActivity {
    /**
     * The live list of promoted apps: null until the app has been online, filled when the feed
     * arrives.
     */
    public static ArrayList<AppItem> appList;
    public static ArrayList<AppItem> shuffledAppList = new ArrayList<AppItem>();
    public static ArrayList<AppItem> backgroundList = new ArrayList<AppItem>();
    public static String appListKey = "appList";
    public static String backgroundListKey = "backgroundList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_start);
        if (MainMenuFragment.isNetworkAvailable(this)) {
            // The main menu's adapter keeps this list, so it must exist before the pages are
            // built; refreshAdapter then shows it filled.
            if (appList == null)
                appList = new ArrayList<AppItem>();
            loadFeed(getString(R.string.feed_url));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), 2));
    }

    /**
     * The pages ask through this activity, so their results are handed on to them here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads both lists on a background thread, then hands them over on the main thread. A failed
     * load changes nothing.
     */
    private void loadFeed(final String feedUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<AppItem> apps = readList(new URL(new URL(feedUrl), "apps.txt"));
                    final ArrayList<AppItem> backgrounds = readList(new URL(new URL(feedUrl), "backgrounds.txt"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appList.clear();
                            appList.addAll(apps);
                            backgroundList = backgrounds;
                            saveList(DreamStartActivity.this, appListKey, apps);
                            saveList(DreamStartActivity.this, backgroundListKey, backgrounds);
                            MainMenuFragment.refreshAdapter();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * One item a line, "name|image|link"; the image is resolved against the list's URL and a
     * missing link is empty. Lines with fewer fields are skipped.
     */
    private static ArrayList<AppItem> readList(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        ArrayList<AppItem> list = new ArrayList<AppItem>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|");
                if (fields.length < 2)
                    continue;
                list.add(new AppItem(fields[0].trim(), new URL(url, fields[1].trim()).toString(), fields.length > 2 ? fields[2].trim() : ""));
            }
        } finally {
            connection.disconnect();
        }
        return list;
    }

    private static void saveList(Context context, String key, ArrayList<AppItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (AppItem item : list)
                array.put(new JSONObject().put("name", item.getName()).put("image", item.getImageUrl()).put("link", item.getLink()));
        } catch (JSONException e) {
        }
        context.getSharedPreferences("feed", Context.MODE_PRIVATE).edit().putString(key, array.toString()).apply();
    }

    /**
     * A new list each call, so callers may shuffle it; null when nothing is saved under the key.
     */
    public static ArrayList<AppItem> getSavedList(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("feed", Context.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        if (json == null)
            return null;
        ArrayList<AppItem> list = new ArrayList<AppItem>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new AppItem(item.getString("name"), item.getString("image"), item.getString("link")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }
}
