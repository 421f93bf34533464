/*
 * Checks, under Robolectric, that AndroidLauncher wires itself into QuizGame. It also checks that
 * purchases, prices, rewarded videos and sign-in reach the game's "LogoPrefs" preferences or the
 * games client. The tests steer billing through BillingClient's static prices map and paidToken.
 * After each step they run the main looper with idle, since the launcher's billing callbacks
 * arrive there.
 */
package com.lanrevex.logoquizusbrands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.games.GamesClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private static final String[] PACKS = {"200", "800", "4000", "10000", "20000", "50000"};

    private static String sku(int pack) {
        return "com.logogames.logoquizusbrands.v4." + PACKS[pack] + "coins";
    }

    /**
     * setup takes the activity through create, start and resume. The idle afterwards delivers the
     * callbacks that startup posted to the main looper, which the price test relies on.
     */
    private static AndroidLauncher start() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        return launcher;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("LogoPrefs");
    }

    /**
     * Both fields are static, so they are cleared after every test to keep one test's prices or
     * paid token out of the next.
     */
    @After
    public void resetBilling() {
        BillingClient.prices.clear();
        BillingClient.paidToken = null;
    }

    @Test
    public void theGameHoldsTheLauncherAsItsServices() {
        AndroidLauncher launcher = start();
        assertSame(launcher, QuizGame.purchaseServices);
        assertSame(launcher, QuizGame.playServices);
        assertSame(launcher, ((QuizGame) launcher.getApplicationListener()).googleServices);
    }

    @Test
    public void aPaidPackIsUnlockedAndConsumedAnUnpaidOneIsNot() {
        // With no paidToken, the first purchase leaves no unlock200 key at all. Once a token is
        // set, the 800 pack is unlocked and consumed, and MainViewController logs that with the
        // token and OK.
        AndroidLauncher launcher = start();
        launcher.initiatePurchase1();
        idle();
        assertFalse(prefs().contains("unlock200"));
        BillingClient.paidToken = "token800";
        launcher.initiatePurchase2();
        idle();
        assertTrue(prefs().getBoolean("unlock800"));
        assertTrue(ShadowLog.getLogsForTag("MainViewController").stream().anyMatch(log -> log.msg.equals(
                "Consumption finished. Purchase token: token800, result: " + BillingClient.BillingResponse.OK)));
    }

    @Test
    public void pricedProductsReachTheirPrices() {
        // Prices go in before start because the only price query in this test is the one made
        // during startup.
        for (int i = 0; i < 6; i++) {
            BillingClient.prices.put(sku(i), "$" + PACKS[i]);
        }
        start();
        for (int i = 0; i < 6; i++) {
            assertEquals("$" + PACKS[i], prefs().getString("price" + (i + 1)));
        }
    }

    @Test
    public void aLoadedVideoIsFlaggedAndAShownOneRewards() {
        // Loading sets both the launcher's flag and the adLoaded preference that GameScreen reads.
        // Showing the video sets giveReward, which GameScreen.update turns into coins.
        AndroidLauncher launcher = start();
        launcher.loadRewardedVideoAd();
        assertTrue(launcher.hasVideoLoaded());
        assertTrue(prefs().getBoolean("adLoaded"));
        launcher.showRewardedVideoAd();
        assertTrue(prefs().getBoolean("giveReward"));
    }

    @Test
    public void signInFromAGameThreadThenScoresAndTheLeaderboard() throws InterruptedException {
        // Sign-in is started from a plain thread to exercise the hop through runOnUiThread, and
        // join followed by idle runs the posted startActivityForResult. The score of 7 is sent
        // before the result arrives, so only "id=42" ends up in the client's list.
        AndroidLauncher launcher = start();
        Thread game = new Thread(launcher::startSignInIntent);
        game.start();
        game.join();
        idle();
        ShadowActivity activity = shadowOf(launcher);
        Intent signIn = activity.getNextStartedActivityForResult().intent;
        launcher.submitScore(7);
        activity.receiveResult(signIn, Activity.RESULT_OK, null);
        assertTrue(launcher.isSignedIn());
        launcher.submitScore(42);
        assertEquals(List.of(AndroidLauncher.LEADERBOARD_ID + "=42"), launcher.mGamesClient.scores);
        launcher.showLeaderBoard();
        assertEquals(AndroidLauncher.LEADERBOARD_ID,
                activity.getNextStartedActivityForResult().intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
    }
}
