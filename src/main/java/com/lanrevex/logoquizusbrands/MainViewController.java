/*
 * Receives Google Play Billing callbacks for the Android launcher through a single UpdateListener
 * that callers fetch with getUpdateListener. Once billing setup finishes, it asks the activity to
 * list its products. When purchases arrive, it credits coins through QuizGame for the first
 * recognised product and then asks the billing manager to consume that purchase. The consume
 * result is only logged.
 */
package com.lanrevex.logoquizusbrands;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lanrevex.logoquizusbrands.billing.BillingManager;

import java.util.List;

public class MainViewController {

    private static final String TAG = "MainViewController";
    private final UpdateListener mUpdateListener = new UpdateListener();
    private AndroidLauncher mActivity;

    private int coins;

    public MainViewController(AndroidLauncher activity)
    {
        mActivity = activity;
    }


    public UpdateListener getUpdateListener()
    {
        return mUpdateListener;
    }

    /**
     * The private constructor means only this class creates it, and the one instance is kept in
     * the final field above.
     */
    class UpdateListener implements BillingManager.BillingUpdatesListener {
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            // Product listing can only start after the billing client reports that setup is done.
            mActivity.listSKUs();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // The list is cleared after a recognised purchase, so iteration stops there
            for (Purchase purchase : purchases) {
                // The six product ids map one-to-one to the unlockLevel1Coins through
                // unlockLevel6Coins methods. A purchase with any other id is skipped, and the loop
                // moves on to the next purchase.
                switch (purchase.getSku()) {

                    case "com.logogames.logoquizusbrands.v4.200coins":
                        Log.d(TAG, "You bought Coins Level 1!!!");

                        QuizGame.unlockLevel1Coins();
                        // Consuming the token lets the same product be bought again. The coins are
                        // credited before the consume result arrives.
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                    case "com.logogames.logoquizusbrands.v4.800coins":
                        Log.d(TAG, "You bought Coins Level 2!!!");

                        QuizGame.unlockLevel2Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                    case "com.logogames.logoquizusbrands.v4.4000coins":
                        Log.d(TAG, "You bought Coins Level 3!!!");
                        QuizGame.unlockLevel3Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                    case "com.logogames.logoquizusbrands.v4.10000coins":
                        Log.d(TAG, "You bought Coins Level 4!!!");
                        QuizGame.unlockLevel4Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                    case "com.logogames.logoquizusbrands.v4.20000coins":
                        Log.d(TAG, "You bought Coins Level 5!!!");
                        QuizGame.unlockLevel5Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                    case "com.logogames.logoquizusbrands.v4.50000coins":
                        Log.d(TAG, "You bought Coins Level 6!!!");
                        QuizGame.unlockLevel6Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        return;
                }
            }
        }

        @Override
        public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

            if (result == BillingClient.BillingResponse.OK) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }

            Log.d(TAG, "End consumption flow.");
        }
    }
}
