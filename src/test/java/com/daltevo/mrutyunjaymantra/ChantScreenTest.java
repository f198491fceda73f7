/*
 * Drives the chant screen that Start opens. It covers the play button, the counter against the
 * chosen target, the dialog and popup that choose the target and save it in the mrutujaymantra
 * preferences under "index", the remote config page that sets ID, and Back. Each test gets a fresh
 * screen through open() or chant(). playbacks moves Robolectric's clock one recording length at a
 * time. The tests read the counter text chant_turn and the mediaPlayer field, which becomes null
 * once the target is reached or the screen is destroyed.
 */
package com.daltevo.mrutyunjaymantra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChantScreenTest extends AppTest {
    /**
     * These are the preferences the chant screen keeps its target index in; tests write here
     * before open() so the screen starts with that choice.
     */
    SharedPreferences countChoice = RuntimeEnvironment.getApplication().getSharedPreferences("mrutujaymantra", Context.MODE_PRIVATE);

    ActivityController<MainActivity> controller;
    MainActivity chant;
    ImageView play;
    TextView turn;

    /**
     * chant() first builds the home screen and taps Start, so the chant screen is the one that tap
     * opened.
     */
    void open() {
        controller = chant().windowFocusChanged(true);
        chant = controller.get();
        play = chant.findViewById(R.id.play);
        turn = chant.findViewById(R.id.chant_turn);
    }

    /** Robolectric's clock, moved on by whole playbacks. */
    static void playbacks(int count) {
        for (int i = 0; i < count; i++) {
            idle(PLAYBACK_MS);
        }
    }

    /**
     * This is the drawable resource the play button was last given, which tells the play and pause
     * icons apart.
     */
    int image() {
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTapPlaysTheRecordingAndATapWhilePlayingPauses() {
        open();
        play.performClick();
        assertEquals(R.raw.mahamrityunjaya, shadowOf(chant.mediaPlayer).getSourceResId());
        assertTrue(chant.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, image());
        play.performClick();
        assertFalse(chant.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, image());
        controller.pause().stop().destroy();
        assertNull(chant.mediaPlayer);
    }

    @Test
    public void playbacksCountUpToTheTargetStopThereAndTheNextTapStartsFromZero() {
        // Index 0 gives a target of 3, as the popup test's chant_total also shows.
        countChoice.edit().putInt("index", 0).commit();
        open();
        play.performClick();
        playbacks(1);
        assertEquals("1", turn.getText().toString());
        assertTrue(chant.mediaPlayer.isPlaying());
        // Two more playbacks reach the target of 3, so the player is released and the icon returns
        // to play; the next tap resets the counter to 0.
        playbacks(2);
        assertEquals("3", turn.getText().toString());
        assertNull(chant.mediaPlayer);
        assertEquals(R.drawable.play, image());
        play.performClick();
        assertEquals("0", turn.getText().toString());
        playbacks(1);
        assertEquals("1", turn.getText().toString());
    }

    @Test
    public void aPausedPlaybackResumesWhereItStopped() {
        open();
        play.performClick();
        // Pausing at 500 ms means five more playbacks pass with nothing counted; the remaining 500
        // ms after resuming completes the first turn.
        idle(PLAYBACK_MS / 2);
        play.performClick();
        playbacks(5);
        assertEquals("0", turn.getText().toString());
        play.performClick();
        idle(PLAYBACK_MS / 2);
        assertEquals("1", turn.getText().toString());
    }

    /**
     * This picks list item number item in the count dialog and confirms it, and idle(0) lets the
     * dismissal run before the check that the dialog closed.
     */
    void chooseInDialog(int item) {
        chant.openChantCount();
        AlertDialog dialog = chant.alertDialog1;
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDialogSetsTheTarget() {
        open();
        // Item 5 gives a target of 3, so three playbacks end the chant.
        chooseInDialog(5);
        play.performClick();
        playbacks(3);
        assertEquals("3", turn.getText().toString());
        assertNull(chant.mediaPlayer);
    }

    @Test
    public void continuousFromTheDialogPlaysPastAnyCount() {
        // Index 0 would stop the chant at 3, but item 6 replaces it and the player still runs
        // after 109 playbacks.
        countChoice.edit().putInt("index", 0).commit();
        open();
        chooseInDialog(6);
        play.performClick();
        playbacks(109);
        assertTrue(chant.mediaPlayer.isPlaying());
    }

    /**
     * This opens the count popup from chant_count and returns its content, taken as the latest
     * popup the application shadow saw.
     */
    View popup() {
        chant.findViewById(R.id.chant_count).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void thePopupSetsTheTargetAndSavesItForTheNextChantScreen() {
        open();
        View popup = popup();
        // The popup sits at chantCountPosition, 45 pixels higher, and with no saved index count5
        // starts checked.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getRootView().getLayoutParams();
        assertEquals(chant.chantCountPosition.x, at.x);
        assertEquals(chant.chantCountPosition.y - 45, at.y);
        assertTrue(((RadioButton) popup.findViewById(R.id.count5)).isChecked());
        // Choosing count0 and closing saves index 0 and shows a total of 3, and a new MainActivity
        // reads the same total from the preferences.
        popup.findViewById(R.id.count0).performClick();
        popup.findViewById(R.id.close).performClick();
        assertEquals("3", ((TextView) chant.findViewById(R.id.chant_total)).getText().toString());
        assertEquals(0, countChoice.getInt("index", -1));
        play.performClick();
        playbacks(3);
        assertNull(chant.mediaPlayer);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3", ((TextView) again.findViewById(R.id.chant_total)).getText().toString());
    }

    @Test
    public void closingThePopupWithNothingCheckedKeepsThePreviousChoice() {
        // Index 7 is saved and nothing in the popup is clicked, so closing must leave 7.
        countChoice.edit().putInt("index", 7).commit();
        open();
        popup().findViewById(R.id.close).performClick();
        assertEquals(7, countChoice.getInt("index", -1));
    }

    /**
     * These are the ID values expected after the screen reads the page in stubs/config.html.
     */
    void assertStubConfig() {
        assertTrue(ID.ADS_START && ID.BACK_ADS && ID.S_ADS);
        assertEquals("stub-game", ID.U_ID);
        assertEquals(1, ID.ORDER);
        assertEquals(0, ID.Day);
    }

    @Test
    public void theConfigPageUpdatesIDAndIsRestoredOnTheNextStart() throws Exception {
        // The page is served on a free local port (port 0), and the server is stopped before the
        // checks, so the second check can pass only from values the app saved.
        byte[] page = Files.readAllBytes(Paths.get("stubs/config.html"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            ID.website = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            chant();
        } finally {
            server.stop(0);
        }
        assertStubConfig();
        // resetStatics clears ID, then the application's onCreate must restore the same values
        // from what was saved.
        resetStatics();
        RuntimeEnvironment.getApplication().onCreate();
        assertStubConfig();
    }

    @Test
    public void anUnreachableConfigPageChangesNothing() {
        // ID.website from setUpDevice points at a port nobody listens on, so the fetch fails and
        // ID keeps the values resetStatics left.
        chant();
        assertFalse(ID.ADS_START || ID.BACK_ADS || ID.S_ADS);
        assertEquals(ID.unityID, ID.U_ID);
        assertEquals(0, ID.ORDER);
        assertEquals(-1, ID.Day);
    }

    @Test
    public void backShowsTheBackAdThenClosesTheScreenAndStopsThePlayer() {
        // With BACK_ADS set, Back during playback shows one Unity ad and finishes the screen, and
        // destroying it clears mediaPlayer.
        ID.BACK_ADS = true;
        ActivityController<MainActivity> controller = chant();
        chant = controller.get();
        chant.findViewById(R.id.play).performClick();
        chant.onBackPressed();
        assertEquals(List.of("Unity Ad"), adsShown());
        assertTrue(chant.isFinishing());
        controller.pause().stop().destroy();
        assertNull(chant.mediaPlayer);
    }

    @Test
    public void backShowsNoAdWithoutBackAds() {
        // BACK_ADS is false after resetStatics, so Back finishes the screen with no dialog shown.
        open();
        chant.onBackPressed();
        assertEquals(List.of(), adsShown());
        assertTrue(chant.isFinishing());
    }
}
