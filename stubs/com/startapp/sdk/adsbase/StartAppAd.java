// Stand-in for the StartApp SDK's full-screen ads (not served here): both show a placeholder.
package com.startapp.sdk.adsbase;

import android.content.Context;

import adstub.Placeholder;

public class StartAppAd {
    public static void showAd(Context context) {
        Placeholder.fullScreen(context, "StartApp Ad", Placeholder.STARTAPP, () -> {
        });
    }

    public static void onBackPressed(Context context) {
        showAd(context);
    }
}
