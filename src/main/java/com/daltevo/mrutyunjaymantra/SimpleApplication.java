/*
 * At process start, overwrites the ID fields ADS_START, BACK_ADS, S_ADS, U_ID, ORDER and Day with
 * values saved in the "mrutyunjay" preferences. It then sets ID.localDay to the whole days since
 * the first recorded launch and initializes the AdMob and Unity Ads SDKs. Application.onCreate
 * runs before any Activity is created, so SimpleAds sees these values.
 */
package com.daltevo.mrutyunjaymantra;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.TimeUnit;

public class SimpleApplication extends Application {
    /**
     * Set when the class loads, then replaced in onCreate by the stored first-launch time.
     */
    public static long currentTime = System.currentTimeMillis();

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences prefs = getSharedPreferences("mrutyunjay", MODE_PRIVATE);


        // Each getter takes the field's current value as its default, so a key that was never
        // saved leaves that field unchanged.
        ID.ADS_START = prefs.getBoolean("ads_start",ID.ADS_START);
        ID.BACK_ADS = prefs.getBoolean("back_ads",ID.BACK_ADS);
        ID.S_ADS = prefs.getBoolean("s_ads",ID.S_ADS);
        ID.U_ID = prefs.getString("U_ID",ID.U_ID);
        ID.ORDER = prefs.getInt("order",ID.ORDER);
        ID.Day = prefs.getLong("day",ID.Day);

        System.out.println("SimpleAPpli: ");
        System.out.println("ads_start: " + ID.ADS_START);
        System.out.println("back_ads: " + ID.BACK_ADS);
        System.out.println("STARTAPP_ADS: " + ID.S_ADS);
        System.out.println("UNITY_ID: " + ID.U_ID);
        System.out.println("Order: " + ID.ORDER);
        System.out.println("Day: " + ID.Day);

        // ---------------- Day localDAy calcualtion ----------------
        currentTime  = Long.parseLong(prefs.getString("currentTime","" + System.currentTimeMillis()));
        // Example: a stored time 50 hours earlier gives diff 180,000,000 ms, which toDays
        // truncates to 2.
        long diff = System.currentTimeMillis() - currentTime;
        ID.localDay = TimeUnit.MILLISECONDS.toDays(diff);

        SharedPreferences.Editor editor = prefs.edit();
        // Writing the value back makes the first launch's time persistent, and later launches
        // rewrite the same stored value.
        editor.putString("currentTime",""+currentTime);
        editor.apply();


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The false argument turns Unity test mode off, and ID.U_ID must already hold the value
        // loaded from preferences.
        UnityAds.initialize(this, ID.U_ID, false, new IUnityAdsInitializationListener() {

            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }
}
