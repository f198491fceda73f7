/*
 * Checks which full-screen ad each tap on Start shows, by the words that adsShown reads from the
 * shown dialogs. The tests cover how ID.ORDER, ID.ADS_START and ID.Day choose the network, and
 * when an interstitial is loaded again.
 */
package com.daltevo.mrutyunjaymantra;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class AdOrderTest extends AppTest {
    @Test
    public void aShownInterstitialIsNotShownTwiceAndTheNextLoadsWhenItCloses() {
        ID.ADS_START = true;
        HomeActivity home = home();
        start(home);
        start(home);
        assertEquals(List.of("AdMob Ad", "Unity Ad"), adsShown());
        // Closing the first shown dialog runs its close callback, and idle(0) lets the load that
        // follows answer before the next tap.
        ShadowDialog.getShownDialogs().get(0).dismiss();
        idle(0);
        start(home);
        assertEquals(List.of("AdMob Ad", "Unity Ad", "AdMob Ad"), adsShown());
    }

    @Test
    public void showAdsTriesTheNetworksInTheOrderThatOrderGives() {
        ID.ADS_START = true;
        HomeActivity home = home();
        ID.ORDER = 1;
        start(home);
        // ORDER 1 gives Unity, 7 gives StartApp and 0 gives AdMob, one tap each.
        ID.ORDER = 7;
        start(home);
        ID.ORDER = 0;
        start(home);
        assertEquals(List.of("Unity Ad", "StartApp Ad", "AdMob Ad"), adsShown());
    }

    @Test
    public void noInterstitialLoadsWithoutAdsStart() {
        // home() runs before ADS_START is set, so no interstitial was loaded at start and the
        // first tap gets only the Unity ad.
        HomeActivity home = home();
        ID.ADS_START = true;
        start(home);
        assertEquals(List.of("Unity Ad"), adsShown());
    }

    @Test
    public void nothingLoadsOrShowsBeforeTheDay() {
        ID.Day = 1;
        ID.ADS_START = true;
        HomeActivity home = home();
        start(home);
        assertEquals(List.of(), adsShown());
        // With Day at 1 and a first launch today, no tap shows an ad; once Day is back to -1, the
        // next tap shows StartApp.
        ID.Day = -1;
        start(home);
        assertEquals(List.of("StartApp Ad"), adsShown());
    }
}
