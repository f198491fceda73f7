/*
 * Holds the ad unit identifiers and mutable static flags shared by both activities. In the shown
 * code, MainActivity's remote config writes ADS_START, BACK_ADS, S_ADS, U_ID, ORDER and Day, and
 * HomeActivity reads ADS_START and S_ADS to pick an interstitial.
 */
package com.daltevo.mrutyunjaymantra;

public class ID {

    String appID="YOUR_ADMOB_APP_ID";
    public static String fullscreen_id="YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String banner_id="YOUR_BANNER_AD_UNIT_ID";
    public static String native_AD_ID="YOUR_BANNER_AD_UNIT_ID";

    public static boolean ADS_START =false;
    public static boolean BACK_ADS=false;
    public static boolean S_ADS=false;
    public static final String unityID = "YOUR_UNITY_GAME_ID";
    public static  String U_ID = unityID;
    /**
     * -1 until a remote config supplies "day".
     */
    public static  long Day = -1;
    public static long localDay;
    public static  String website = "https://mantra-config.example";
    public static  int ORDER =0;
    public static final String STARTAPP = "YOUR_STARTAPP_APP_ID";
}
