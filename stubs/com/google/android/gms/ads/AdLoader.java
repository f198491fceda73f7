// Stand-in for the AdMob SDK's native ad loader (not served here). It loads by the banner's rule:
// with an ad unit id set, a native ad with a headline; with an empty one, onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import adstub.Placeholder;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored in this stub, unlike AdMob, which sends it to fetch an ad.
     */
    public void loadAd(AdRequest adRequest) {
        Placeholder.load(builder.adUnitId, () -> builder.nativeAdListener.onNativeAdLoaded(new NativeAd("AdMob Native Ad")),
                builder.adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
