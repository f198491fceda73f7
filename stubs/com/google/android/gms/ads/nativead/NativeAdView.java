// Stand-in for the AdMob SDK's native ad view (not served here): it holds the app's views for the
// ad on the placeholder's solid block.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Ignores ad, unlike AdMob.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Placeholder.ADMOB);
    }
}
