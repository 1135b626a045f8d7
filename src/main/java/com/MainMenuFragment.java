/*
 * Builds the first page: a three-column grid of promoted apps, a native ad or fallback banner, two
 * images and three animated buttons. setupAppList fills the grid from DreamStartActivity's live
 * appList, or from a shuffled saved list when the live one is null. A 5 s repeating timer then
 * keeps rebuilding the adapter, picking the source by connectivity. The grid and adapter live in
 * static fields so refreshAdapter can reattach the adapter without an instance. Buttons act only
 * when their bounce animation ends, and two of them need storage read permission first.
 */
package com;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalronix.pipcollagemaker.MyCreation;
import com.jalronix.pipcollagemaker.PIP_LayoutActivity;
import com.jalronix.pipcollagemaker.R;
import com.jalronix.pipcollagemaker.Splash.DreamStartActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Collections;

public class MainMenuFragment extends Fragment {

    Handler handler;
    /**
     * Static so that refreshAdapter can reach it; it is null between onDestroyView and the next
     * onCreateView.
     */
    private static RecyclerView appList;
    private static AppListAdapter appAdapter;
    /**
     * 5000 ms between refreshes.
     */
    private final int refreshInterval = 5 * 1000;

    public MainMenuFragment() {
        handler = new Handler();
    }

    /**
     * Assigned in setupBannerAd, which is why the lifecycle methods check it for null.
     */
    private NativeExpressAdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_first, container, false);
        setupAppList(view);
        setupBannerAd(view);
        setClickListeners(view);
        loadImages(view);
        return view;
    }

    /**
     * Both image slots receive the same drawable, scaled to fit; any failure is ignored.
     */
    private void loadImages(View view) {
        try {
            Glide.with(getActivity())
                    .load(R.drawable.apps)
                    .fitCenter()
                    .into((ImageView) view.findViewById(R.id.img1));
            Glide.with(getActivity())
                    .load(R.drawable.apps)
                    .fitCenter()
                    .into((ImageView) view.findViewById(R.id.img2));
        } catch (Exception e) {
        }
    }

    /**
     * Plays a 500 ms bounce and runs the action only when it ends: 1 opens the layout editor, 2
     * requests a Facebook interstitial and then opens the creations screen, 3 opens the store
     * page. Any other code only animates.
     */
    public void animateButton(final View view, final int action) {
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        myAnim.setDuration(500);
        // With damping 1 and frequency 1.2, the value at t = 1 is 1 − e^−1·cos 1.2 ≈ 1 −
        // 0.368·0.362 ≈ 0.87.
        BounceInterpolator interpolator = new BounceInterpolator(1, 1.2);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (action == 1)
                    openLayoutEditor();
                if (action == 2) {
                    AdHelper.showFacebookInterstitial(getActivity());
                    openMyCreation();
                }
                if (action == 3)
                    openGooglePlay();
            }
        });
    }

    /**
     * Gallery and creations check READ_EXTERNAL_STORAGE first and only request it when it is
     * missing. Such a tap neither animates nor acts, so the user taps again once permission is
     * granted. More needs no permission.
     */
    private void setClickListeners(final View root) {
        root.findViewById(R.id.llGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStoragePermission())
                    animateButton(root.findViewById(R.id.llGallery), 1);
                else requestStoragePermission();
            }
        });
        root.findViewById(R.id.llMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStoragePermission())
                    animateButton(root.findViewById(R.id.llMyCreation), 2);
                else requestStoragePermission();
            }
        });
        root.findViewById(R.id.llMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateButton(root.findViewById(R.id.llMore), 3);
            }
        });
    }

    /**
     * CLEAR_TOP makes an existing MyCreation in the task come forward by finishing the activities
     * above it, instead of stacking a second copy.
     */
    private void openMyCreation() {
        Intent intent = new Intent(getActivity(), MyCreation.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openLayoutEditor() {
        // The ad request runs asynchronously, so starting the editor does not wait for it.
        AdHelper.showInterstitial(getActivity());
        Intent intent = new Intent(getActivity(), PIP_LayoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Request code 1 matches requestStoragePermission. A denial while the permission is still
     * missing asks again at once. An empty grantResults array does not count as a denial, so
     * nothing is asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean denied = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED;
                if (denied && !hasStoragePermission())
                    requestStoragePermission();
                break;
            }
        }
    }

    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The adapter built before the try is attached only if a later branch replaces and sets it. If
     * appList is non-null but empty, no adapter is attached and the grid waits for the timer.
     */
    private void setupAppList(View view) {
        appList = (RecyclerView) view.findViewById(R.id.listAppListFooter);
        appAdapter = new AppListAdapter(DreamStartActivity.appList, true);
        // Each onCreateView starts one more chain; the previous view's chain was already removed
        // in onDestroyView.
        startRefreshTimer();
        appList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        try {
            if (DreamStartActivity.appList != null) {
                if (DreamStartActivity.appList.size() > 0) {
                    appAdapter = new AppListAdapter(DreamStartActivity.appList, true);
                    appList.setAdapter(appAdapter);
                }
            } else {
                DreamStartActivity.shuffledAppList.clear();
                if (DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey) != null && DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey).size() > 0) {
                    DreamStartActivity.shuffledAppList = DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey);
                    // Collections.shuffle reorders the saved list in place, so each rebuild shows
                    // the apps in a new random order.
                    Collections.shuffle(DreamStartActivity.shuffledAppList);
                    appAdapter = new AppListAdapter(DreamStartActivity.shuffledAppList, true);
                    appList.setAdapter(appAdapter);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The runnable reposts itself after every run, so it repeats every refreshInterval. Each call
     * to this method starts another independent chain; onDestroyView removes them all.
     */
    public void startRefreshTimer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAppList();
                handler.postDelayed(this, refreshInterval);
            }
        }, refreshInterval);
    }

    /**
     * Here connectivity, not whether appList is null, picks the source. Online, the live list is
     * used when non-empty; offline, the saved list is shuffled and used. Exceptions are caught
     * inside, and run() reposts after the call, so a failed tick does not stop the chain.
     */
    private void refreshAppList() {
        try {
            if (isNetworkAvailable(getActivity())) {
                if (DreamStartActivity.appList != null && DreamStartActivity.appList.size() > 0) {
                    appAdapter = new AppListAdapter(DreamStartActivity.appList, true);
                    appList.setAdapter(appAdapter);
                }
            } else {
                DreamStartActivity.shuffledAppList.clear();
                if (DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey) != null && DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey).size() > 0) {
                    DreamStartActivity.shuffledAppList = DreamStartActivity.getSavedList(getActivity(), DreamStartActivity.appListKey);
                    Collections.shuffle(DreamStartActivity.shuffledAppList);
                    appAdapter = new AppListAdapter(DreamStartActivity.shuffledAppList, true);
                    appList.setAdapter(appAdapter);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reattaches the current static adapter, which makes the grid rebind every row. When no view
     * exists, appList is null and the resulting exception is swallowed.
     */
    public static void refreshAdapter() {
        try {
            appList.setAdapter(appAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Same test as AdHelper.isOnline: an active network that is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * The ad view gets this call before the superclass does; onResume() below does the reverse.
     */
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    /**
     * Releases the ad view before the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * The next view starts its own refresh chain, so this view's chains stop with it, and the
     * static list lets go of the view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        appList = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }


    /**
     * Online, the native ad view replaces the static banner and an ad is requested; offline, only
     * the banner shows and no request is made. The choice is fixed for this view, because the
     * refresh timer never calls this method again.
     */
    public void setupBannerAd(View view) {
        LinearLayout banner = (LinearLayout) view.findViewById(R.id.imgSmallBanner);
        adView = (NativeExpressAdView) view.findViewById(R.id.adViewNative);
        if (isNetworkAvailable(getActivity())) {
            adView.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);

            // The device listed with addTestDevice receives test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_ID").build();

            adView.loadAd(adRequest);
        } else {
            banner.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        }
    }

    private void openGooglePlay() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
}
