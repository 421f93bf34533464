/*
 * Starts the quiz on Android and acts as its purchase, play-games and rewarded-video back end, all
 * in one activity. onCreate builds the billing manager, wired to a MainViewController's update
 * listener, then the games client and the ad with its listener. Only after that does initialize
 * hand the launcher to QuizGame three times, once for each service interface. Purchase calls map
 * pack numbers 1 to 6 onto SKUS by position, and listSKUs maps the prices back the same way.
 * Sign-in and ad calls are posted with runOnUiThread because the game may call them from its own
 * thread.
 */
package com.lanrevex.logoquizusbrands;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.RewardedVideoAd;
import com.google.android.gms.games.GamesClient;
import com.lanrevex.logoquizusbrands.billing.BillingManager;

import java.util.Arrays;
import java.util.List;

public class AndroidLauncher extends AndroidApplication implements PurchaseServices, PlayServices, GoogleServices {

    // Placeholders for the ids the consoles give
    static final String LEADERBOARD_ID = "leaderboard-id-placeholder";
    private static final String AD_UNIT_ID = "ad-unit-id-placeholder";
    /**
     * Request codes for startActivityForResult. onActivityResult acts only on RC_SIGN_IN, so the
     * leaderboard's result goes to super and nowhere else.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 9002;
    // The products MainViewController names, in the order of storePrice1..6
    private static final List<String> SKUS = Arrays.asList(
            "com.logogames.logoquizusbrands.v4.200coins",
            "com.logogames.logoquizusbrands.v4.800coins",
            "com.logogames.logoquizusbrands.v4.4000coins",
            "com.logogames.logoquizusbrands.v4.10000coins",
            "com.logogames.logoquizusbrands.v4.20000coins",
            "com.logogames.logoquizusbrands.v4.50000coins");

    private BillingManager mBillingManager;
    GamesClient mGamesClient;
    private RewardedVideoAd mRewardedVideoAd;
    private VideoEventListener mVideoEventListener;
    /**
     * Written by the ad callbacks and read through hasVideoLoaded, possibly on another thread,
     * hence volatile.
     */
    private volatile boolean mVideoLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainViewController controller = new MainViewController(this);
        // Its callbacks come on the main looper, after initialize has set Gdx.app
        mBillingManager = new BillingManager(this, controller.getUpdateListener());
        mGamesClient = new GamesClient();
        // Each callback calls mVideoEventListener directly, so setVideoEventListener must have run
        // before the first ad event, or that event throws a NullPointerException.
        mRewardedVideoAd = new RewardedVideoAd(new RewardedVideoAd.Listener() {
            @Override
            public void onRewarded(String type, int amount) {
                mVideoEventListener.onRewardedEvent(type, amount);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The flag changes before the listener hears of it, so a listener that asks
                // hasVideoLoaded sees the new value.
                mVideoLoaded = true;
                mVideoEventListener.onRewardedVideoAdLoadedEvent();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                mVideoLoaded = false;
                mVideoEventListener.onRewardedVideoAdClosedEvent();
            }
        });
        // Called last so that billing, the games client and the ad already exist when the game
        // starts using them through its three interfaces.
        initialize(new QuizGame(this, this, this), new AndroidApplicationConfiguration());
    }

    public void listSKUs()
    {
        mBillingManager.querySkuDetailsAsync(SKUS, skuDetails -> {
            for (SkuDetails details : skuDetails) {
                // A price's slot is its SKU's index in SKUS: the 4000-coin SKU is index 2 and goes
                // to storePrice3. An SKU not in the list gives -1, matches no case and is ignored.
                switch (SKUS.indexOf(details.getSku())) {
                    case 0:
                        QuizGame.storePrice1(details.getPrice());
                        break;
                    case 1:
                        QuizGame.storePrice2(details.getPrice());
                        break;
                    case 2:
                        QuizGame.storePrice3(details.getPrice());
                        break;
                    case 3:
                        QuizGame.storePrice4(details.getPrice());
                        break;
                    case 4:
                        QuizGame.storePrice5(details.getPrice());
                        break;
                    case 5:
                        QuizGame.storePrice6(details.getPrice());
                        break;
                }
            }
        });
    }

    public BillingManager getBillingManager()
    {
        return mBillingManager;
    }

    /**
     * initiatePurchaseN buys SKUS entry N-1, which is the same order as GameScreen's packCoins.
     */
    @Override
    public void initiatePurchase1() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(0));
    }

    @Override
    public void initiatePurchase2() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(1));
    }

    @Override
    public void initiatePurchase3() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(2));
    }

    @Override
    public void initiatePurchase4() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(3));
    }

    @Override
    public void initiatePurchase5() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(4));
    }

    @Override
    public void initiatePurchase6() {
        mBillingManager.initiatePurchaseFlow(SKUS.get(5));
    }

    @Override
    public void startSignInIntent() {
        // Posted to the UI thread because the game may ask from its render thread; the result
        // comes back through onActivityResult.
        runOnUiThread(() -> startActivityForResult(mGamesClient.getSignInIntent(), RC_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            mGamesClient.onSignInResult(resultCode);
        }
    }

    @Override
    public boolean isSignedIn() {
        return mGamesClient.isSignedIn();
    }

    @Override
    public void submitScore(int score) {
        // A score sent before sign-in completes is dropped, not queued.
        if (isSignedIn()) {
            mGamesClient.submitScore(LEADERBOARD_ID, score);
        }
    }

    @Override
    public void showLeaderBoard() {
        startActivityForResult(mGamesClient.getLeaderboardIntent(LEADERBOARD_ID), RC_LEADERBOARD);
    }

    @Override
    public void setVideoEventListener(VideoEventListener videoEventListener) {
        mVideoEventListener = videoEventListener;
    }

    @Override
    public void loadRewardedVideoAd() {
        runOnUiThread(() -> mRewardedVideoAd.loadAd(AD_UNIT_ID));
    }

    @Override
    public boolean hasVideoLoaded() {
        return mVideoLoaded;
    }

    @Override
    public void showRewardedVideoAd() {
        runOnUiThread(() -> mRewardedVideoAd.show());
    }
}
