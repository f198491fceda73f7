// Stand-in for the AdMob SDK's entry point (not served here): initialising only calls back.
package com.google.android.gms.ads;

import android.content.Context;

import adstub.Placeholder;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Placeholder.later(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
