/*
 * Holds static helpers that request full-screen interstitial ads from two ad libraries, Google
 * Mobile Ads and Facebook, and show each ad from its load callback. Each helper reads its ad unit
 * ID from a string resource. Only the Google path checks connectivity first, through isOnline.
 * Every call builds a new ad object, so nothing is cached or reused between calls.
 */
package com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalronix.pipcollagemaker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdHelper {
    public static String websiteUrl = "https://sites.google.com/view/example-studio";
    public static int launchCount = 0;
    private static int interstitialInterval = 6;

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Offline this returns without doing anything; online it builds a fresh ad from the
     * interestial_id resource and starts loading it.
     */
    public static void showInterstitial(Context context) {
        final com.google.android.gms.ads.InterstitialAd interstitial;
        if (isOnline(context)) {
            interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.setAdUnitId(context.getResources().getString(R.string.interestial_id));
            // Devices listed with addTestDevice receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                    .build();
            interstitial.loadAd(adRequest);
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
            // The listener shows the ad once loading completes. A failed load is ignored, so
            // nothing is shown and no retry is made.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });

        }
    }


    /**
     * No connectivity check happens here. The listener is attached before loadAd, so onAdLoaded
     * can show the ad as soon as it arrives. Errors and the remaining callbacks do nothing.
     */
    public static void showFacebookInterstitial(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interestial_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }
}
