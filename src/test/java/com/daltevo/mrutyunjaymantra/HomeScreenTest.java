/*
 * Checks application start and the home screen. SimpleApplication.onCreate restores ID from the
 * "mrutyunjay" preferences and counts whole days since first launch. The home screen is full
 * screen with an AdMob banner and a StartApp fallback, Start shows an ad and opens the chant
 * screen 200 ms after the tap, Share, Rate and Privacy each start an intent, and Back shows an
 * exit dialog with a native ad. Tests act through AppTest's click and idle and read started
 * intents from the activity shadow, so nothing is really launched.
 */
package com.daltevo.mrutyunjaymantra;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {
    /**
     * This is the Play Store page of this package, which the share text and Rate's browser
     * fallback must carry.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.daltevo.mrutyunjaymantra";

    /**
     * Robolectric has already run this application's onCreate once before the test body, with
     * empty preferences, and the first-launch test relies on that.
     */
    SimpleApplication app = (SimpleApplication) RuntimeEnvironment.getApplication();
    SharedPreferences config = app.getSharedPreferences("mrutyunjay", Context.MODE_PRIVATE);

    @Test
    public void appStartRestoresSavedConfigAndCountsWholeDaysSinceFirstLaunch() {
        // A first launch 3 days and 20 hours ago gives localDay 3, since the 20 hours are dropped,
        // and the stored time stays unchanged.
        long firstLaunch = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3 * 24 + 20);
        // Each key maps to one ID field: ads_start, back_ads, s_ads, U_ID, order and day;
        // currentTime holds milliseconds as a string.
        config.edit().putBoolean("ads_start", true).putBoolean("back_ads", true).putBoolean("s_ads", true)
                .putString("U_ID", "game").putInt("order", 2).putLong("day", 5)
                .putString("currentTime", "" + firstLaunch).commit();
        app.onCreate();
        assertTrue(ID.ADS_START && ID.BACK_ADS && ID.S_ADS);
        assertEquals("game", ID.U_ID);
        assertEquals(2, ID.ORDER);
        assertEquals(5, ID.Day);
        assertEquals(3, ID.localDay);
        assertEquals("" + firstLaunch, config.getString("currentTime", null));
    }

    @Test
    public void firstLaunchStoresItsTimeAndMissingKeysKeepIDsValues() {
        // The earlier start found no currentTime, so it saved the current time and localDay is 0.
        assertEquals(0, ID.localDay);
        long stored = Long.parseLong(config.getString("currentTime", "0"));
        assertTrue(System.currentTimeMillis() - stored < 60_000);
        // order was never saved, so the value set here survives onCreate, and U_ID likewise stays
        // unityID.
        ID.ORDER = 3;
        app.onCreate();
        assertEquals(3, ID.ORDER);
        assertEquals(ID.unityID, ID.U_ID);
    }

    @Test
    public void homeShowsFullScreenWithTheAdMobBannerAndTheStartAppBannerHidden() {
        HomeActivity home = home();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(home.getSupportActionBar().isShowing());
        // banner_view holds the AdView, which after the load holds one ad view; the StartApp
        // banner stays hidden because AdMob loaded.
        AdView banner = (AdView) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.start_app_banner).getVisibility());
    }

    @Test
    public void bothScreensShowTheStartAppBannerWhenTheAdMobBannerFails() {
        // An empty banner id makes the AdMob load fail, so both screens show their StartApp
        // banner, with its child visible too.
        ID.banner_id = "";
        MainActivity chant = chant().get();
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.start_app_banner).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) home.findViewById(R.id.start_app_banner)).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, chant.findViewById(R.id.startapp_banner).getVisibility());
    }

    @Test
    public void startShowsTheInterstitialThenOpensTheChantScreen200msAfterTheTap() {
        ID.ADS_START = true;
        HomeActivity home = home();
        click(home, "Start");
        // At 199 ms nothing has started; the last millisecond brings both the interstitial and the
        // chant screen.
        idle(199);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(1);
        assertEquals(List.of("AdMob Ad"), adsShown());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startShowsStartAppWithSAdsAndNoAdWithoutEitherFlag() {
        // With ADS_START and S_ADS both false no ad shows; S_ADS alone shows StartApp, and the
        // chant screen still opens.
        HomeActivity home = home();
        start(home);
        assertEquals(List.of(), adsShown());
        ID.S_ADS = true;
        start(home);
        assertEquals(List.of("StartApp Ad"), adsShown());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserForTheStoreLink() {
        HomeActivity home = home();
        click(home, "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void rateOpensTheStoreApp() {
        HomeActivity home = home();
        click(home, "Rate");
        assertEquals(Uri.parse("market://details?id=com.daltevo.mrutyunjaymantra"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void rateOpensTheStorePageWhereNothingHandlesMarket() {
        // A browser is registered only for the store URL and activity checking is turned on, so
        // the market: intent finds no handler and Rate falls back to STORE.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        shadowOf(app).checkActivities(true);
        HomeActivity home = home();
        click(home, "Rate");
        assertEquals(Uri.parse(STORE), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void privacyOpensThePolicyPage() {
        HomeActivity home = home();
        click(home, "Privacy");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://privacy-policy.example/home"), view.getData());
    }

    @Test
    public void backShowsTheExitDialogWithTheNativeAdUntilTheScreenGoes() {
        // The controller is kept so the screen can be destroyed at the end, and idle(0) lets the
        // native ad load answer.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle(0);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ViewGroup container = exit.findViewById(R.id.adContainerNative_exit);
        TextView headline = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("AdMob Native Ad", headline.getText().toString());

        // button222 only dismisses the dialog, and a second Back shows that same dialog again
        // rather than a new one.
        exit.findViewById(R.id.button222).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertSame(exit, ShadowDialog.getLatestDialog());
        assertTrue(exit.isShowing());

        // button111 finishes the screen; the ad is read before destroy because the test expects
        // destroying the screen to destroy it, leaving its headline null and the dialog closed.
        exit.findViewById(R.id.button111).performClick();
        assertTrue(home.isFinishing());
        NativeAd ad = AdsManager.nativeAd;
        controller.pause().stop().destroy();
        assertNull(ad.getHeadline());
        assertFalse(exit.isShowing());
    }
}
