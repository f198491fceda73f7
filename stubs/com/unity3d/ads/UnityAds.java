// Stand-in for the Unity Ads SDK (not served here). initialize completes with a game id set and
// fails with an empty one; load answers later and loads only after a completed initialize; show
// puts a full-screen placeholder up and completes when it is closed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import adstub.Placeholder;

public class UnityAds {
    private static boolean initialized;

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { }

    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = !gameId.isEmpty();
        Placeholder.later(() -> {
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id is set");
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        Placeholder.later(() -> {
            if (initialized) {
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            }
        });
    }

    /**
     * Shows without a completed load or initialize; Unity Ads reports a show failure instead.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        Placeholder.fullScreen(activity, "Unity Ad", Placeholder.UNITY,
                () -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
        listener.onUnityAdsShowStart(placementId);
    }
}
