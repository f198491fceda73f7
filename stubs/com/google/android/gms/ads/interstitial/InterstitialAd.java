// Stand-in for the AdMob SDK's interstitial (not served here). It loads by the banner's rule, and
// show puts a full-screen placeholder up until it is closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import adstub.Placeholder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        Placeholder.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Without a content callback set, show throws here, unlike AdMob.
     */
    public void show(Activity activity) {
        Placeholder.fullScreen(activity, "AdMob Ad", Placeholder.ADMOB, callback::onAdDismissedFullScreenContent);
        callback.onAdShowedFullScreenContent();
    }
}
