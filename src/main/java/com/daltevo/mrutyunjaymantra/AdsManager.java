package com.daltevo.mrutyunjaymantra;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob native ads. The loaded ad is kept here, so that a newer one replaces it and the home
 * screen can destroy it when it goes away.
 */
public class AdsManager {
    /**
     * Static, so one native ad is held for the whole app: each new load destroys the previous one,
     * and destroyads is the only other place it is freed.
     */
    static NativeAd nativeAd;

    /**
     * Loads a native ad for ID.native_AD_ID and shows it in adContainer. A failed load leaves the
     * container as it was.
     */
    public static void nativeAdLoaderAdMob(final Activity activity, final FrameLayout adContainer) {
        AdLoader adLoader = new AdLoader.Builder(activity, ID.native_AD_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // The previous ad is destroyed before the new one is kept, so repeated
                        // loads, such as on each Back, leave only one ad alive.
                        destroyads();
                        nativeAd = ad;
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(ad.getHeadline());
                        adView.addView(headline);
                        adView.setNativeAd(ad);
                        // Any earlier ad view in the container is replaced, not stacked under the
                        // new one.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        System.out.println("NATIVE failed..." + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Can be called with nothing loaded or twice: the second call finds null and does nothing.
     */
    public static void destroyads() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
