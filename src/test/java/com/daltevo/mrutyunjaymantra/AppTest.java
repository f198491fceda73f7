package com.daltevo.mrutyunjaymantra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's static state put back, and the steps a person takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The recording plays for a second under Robolectric. */
    static final long PLAYBACK_MS = 1000;

    @Before
    public void setUpDevice() {
        // Async tasks run at once on the calling thread, so a task has finished before the step
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives the raw recording a length of PLAYBACK_MS, so Robolectric's player completes it
        // after that much clock time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.daltevo.mrutyunjaymantra/"
                + R.raw.mahamrityunjaya), new ShadowMediaPlayer.MediaInfo((int) PLAYBACK_MS, 0));
        // Nothing listens there, so the remote config changes nothing unless a test serves it.
        ID.website = "http://127.0.0.1:1/";
    }

    /** Robolectric starts the next test's app before its @Before, so ID is put back here. */
    @After
    public void resetStatics() {
        ID.banner_id = "YOUR_BANNER_AD_UNIT_ID";
        ID.ADS_START = false;
        ID.BACK_ADS = false;
        ID.S_ADS = false;
        ID.U_ID = ID.unityID;
        ID.Day = -1;
        ID.ORDER = 0;
        // Dropped so that the next test does not reuse this test's objects.
        HomeActivity.simpleAds = null;
        MainActivity.simpleAds = null;
    }

    static void idle(long millis) {
        // Runs the main-looper work that falls due within millis of Robolectric's clock, including
        // the ad answers the stubs post and the delayed Start action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static HomeActivity home() {
        // setup creates, starts and resumes the screen; idle(0) then delivers the ad answers
        // already posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(0);
        return home;
    }

    static void click(Activity activity, String word) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains word; throws if no view matches.
        views.get(0).performClick();
    }

    /** A tap on Start, and the 200 ms until it acts. */
    static void start(HomeActivity home) {
        click(home, "Start");
        idle(200);
    }

    /** Start on the home screen, then the screen that it opens. */
    static ActivityController<MainActivity> chant() {
        HomeActivity home = home();
        start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent that home started, so that whatever the intent carries reaches the
        // chant screen.
        ActivityController<MainActivity> chant = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(0);
        return chant;
    }

    /** The words on the ad placeholders shown so far, oldest first. */
    static List<String> adsShown() {
        List<String> ads = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose content is a bare TextView count, as the ad placeholders' content
            // is. Dismissed dialogs stay in the list, so every ad shown so far is returned.
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (content instanceof TextView) {
                ads.add(((TextView) content).getText().toString());
            }
        }
        return ads;
    }
}
