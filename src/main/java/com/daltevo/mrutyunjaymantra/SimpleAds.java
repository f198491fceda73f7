/*
 * Loads and shows full-screen ads from three networks for one Activity: an AdMob interstitial, a
 * Unity Ads placement named "video", and StartApp as the last resort. The constructor starts both
 * loads, and their asynchronous callbacks record readiness in mInterstitialAd and unityAds_loaded.
 * After an ad has been shown, the show callbacks start the next load. showAds and showBackAds pick
 * the first ready network in the sequence chosen by ID.ORDER, and showBackAds does so only when
 * ID.BACK_ADS is set. Both loads and both of those show methods return early while ID.Day is
 * greater than ID.localDay, the whole days SimpleApplication counts since the first stored launch
 * time.
 */
package com.daltevo.mrutyunjaymantra;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class SimpleAds {
    /**
     * Serves as the context for the AdMob load and as the host Activity for every show call.
     */
    Activity activity;
    /**
     * Non-null only between a successful AdMob load and the moment that ad is shown or fails to
     * show, so showAds treats non-null as "AdMob ready".
     */
    InterstitialAd mInterstitialAd = null;
    /**
     * Set only by the Unity load and show callbacks, so it lags behind the asynchronous load it
     * reports on.
     */
    boolean unityAds_loaded = false;

    public SimpleAds(Activity activity) {
        this.activity = activity;
        System.out.println("SimpleAds....... !!!!! ");
        // Both calls only start asynchronous loads, so ads are not ready when the constructor
        // returns.
        loadUnityAds();
        fullscreenAdLoad();
    }


    public void fullscreenAdLoad() {
        // Day gate: a first launch 50 hours ago gives ID.localDay 2, so with ID.Day 3 nothing is
        // requested until the third full day.
        if(ID.Day > ID.localDay) return;
        if(ID.ADS_START) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, ID.fullscreen_id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            System.out.println("@ADMOB loaded...");
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;

                            // The callback is attached before any show, so it is in place for
                            // every show outcome.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    mInterstitialAd = null;
                                    // Reloading only after dismissal keeps at most one AdMob
                                    // request active per show and readies an ad for the next
                                    // showAds call.
                                    fullscreenAdLoad();
                                }

                                // Clears the reference without starting a new load, so later calls
                                // fall through to Unity or StartApp until fullscreenAdLoad runs
                                // again.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null;
                                }

                                // An interstitial can be shown once, so the reference is dropped
                                // as soon as it appears, and the reload waits for dismissal.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    mInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            System.out.println("@ADMOB failed..." + loadAdError.getMessage());
                            // No retry is made here, so showAds falls back to the other networks.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    private void loadUnityAds() {
        if(ID.Day > ID.localDay) return;
        // The placement id must match the one passed to UnityAds.show in showUnityAds.
        UnityAds.load("video", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                System.out.println("@Unity load Ad for " + placementId + " loaded");
                unityAds_loaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                System.out.println("@Unity load Ad for " + placementId + " failed to load: [" + error + "] " + message);
                unityAds_loaded = false;
            }
        });

    }

    // --------------- This method can be user to check if unity ads has loaded
    public boolean isUnityAds_loaded() {
        return unityAds_loaded;
    }

    // ------------------ Use to show unity ad
    public void showUnityAds() {
        // Neither the readiness flag nor the day gate is checked here, so callers test
        // isUnityAds_loaded first.
        UnityAds.show(activity, "video", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                System.out.println("Unity show onUnityAdsShowFailure: " + error + " - " + message);
                // The flag is reset and a fresh load started so a failed show is not retried with
                // the same state.
                unityAds_loaded = false;
                loadUnityAds();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // Starting does not clear the flag; it stays true until the complete or failure
                // callback runs.
                System.out.println("Unity show onUnityAdsShowStart: " + placementId);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                System.out.println("Unity show onUnityAdsShowClick: " + placementId);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                System.out.println("Unity show onUnityAdsShowComplete: " + placementId);
                // Any completion state, skipped or finished, consumes the ad and triggers the next
                // load.
                unityAds_loaded = false;
                loadUnityAds();
            }
        });

    }

    public void showAds() {
        System.out.println("SHOWADS:  " + ID.BACK_ADS + " : " + ID.ORDER + " : " + ID.Day + " : " + ID.localDay);
        if(ID.Day > ID.localDay) return;
        // ORDER 0 and 2 try AdMob, then Unity, then StartApp; ORDER 1 tries Unity first; any other
        // value goes straight to StartApp.
        if (ID.ORDER == 0) {
            if (mInterstitialAd != null) {
                System.out.println("ADS Mainactivity admob ------------");
                mInterstitialAd.show(activity);
            } else if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                System.out.println("ADS Mainactivity UnityAds reward ------------");
                HomeActivity.simpleAds.showUnityAds();
            } else {
                System.out.println("ADS Mainactivity Mainmenu startApp------------");
                StartAppAd.onBackPressed(activity);
            }
        } else if (ID.ORDER == 1) {
            if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                System.out.println("ADS Mainactivity UnityAds reward ------------");
                HomeActivity.simpleAds.showUnityAds();
            } else if (mInterstitialAd != null) {
                System.out.println("ADS MainMenu Simpleapp ------------");
                mInterstitialAd.show(activity);
            } else {
                System.out.println("ADS Mainmenu startApp------------");
                StartAppAd.onBackPressed(activity);
            }
        } else if (ID.ORDER == 2) {
            if (mInterstitialAd != null) {
                System.out.println("ADS MainMenu Simpleapp ------------");
                mInterstitialAd.show(activity);
            } else if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                System.out.println("ADS Mainactivity UnityAds reward ------------");
                HomeActivity.simpleAds.showUnityAds();
            } else {
                System.out.println("ADS Mainmenu startApp------------");
                StartAppAd.onBackPressed(activity);
            }
        } else {
            // With an unknown ORDER, the loaded AdMob and Unity ads are never used.
            StartAppAd.onBackPressed(activity);
        }
    }
    /**
     * Follows the same ORDER sequence as showAds, but only when ID.BACK_ADS is true.
     */
    public void showBackAds(){
        System.out.println("SHOWADS Back:  " + ID.BACK_ADS + " : " + ID.ORDER + " : " + ID.Day + " : " + ID.localDay);
        if(ID.Day > ID.localDay) return;
        if(ID.BACK_ADS)
        {
            if (ID.ORDER == 0) {
                if (mInterstitialAd != null) {
                    System.out.println("ADS Mainactivity admob ------------");
                    mInterstitialAd.show(activity);
                } else if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                    System.out.println("ADS Mainactivity UnityAds reward ------------");
                    HomeActivity.simpleAds.showUnityAds();
                } else {
                    System.out.println("ADS Mainactivity Mainmenu startApp------------");
                    StartAppAd.onBackPressed(activity);

                }
            } else if (ID.ORDER == 1) {
                if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                    System.out.println("ADS Mainactivity UnityAds reward ------------");
                    HomeActivity.simpleAds.showUnityAds();
                } else if (mInterstitialAd != null) {
                    System.out.println("ADS MainMenu Simpleapp ------------");
                    mInterstitialAd.show(activity);
                } else {
                    System.out.println("ADS Mainmenu startApp------------");
                    StartAppAd.onBackPressed(activity);
                }
            } else if (ID.ORDER == 2) {
                if (mInterstitialAd != null) {
                    System.out.println("ADS MainMenu Simpleapp ------------");
                    mInterstitialAd.show(activity);
                } else if (HomeActivity.simpleAds.isUnityAds_loaded()) {
                    System.out.println("ADS Mainactivity UnityAds reward ------------");
                    HomeActivity.simpleAds.showUnityAds();
                } else {
                    System.out.println("ADS Mainmenu startApp------------");
                    StartAppAd.onBackPressed(activity);
                }
            } else {
                StartAppAd.onBackPressed(activity);
            }
        }
    }

}
