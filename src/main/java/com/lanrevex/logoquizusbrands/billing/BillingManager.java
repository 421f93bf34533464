/*
 * Wraps one BillingClient for one activity and forwards its results to one BillingUpdatesListener.
 * The constructor opens the connection, purchase flows launch against the stored activity, and
 * consumptions report back with their token and response code.
 */
package com.lanrevex.logoquizusbrands.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    private final BillingClient mBillingClient;

    public BillingManager(Activity activity, BillingUpdatesListener listener)
    {
        mActivity = activity;
        mListener = listener;
        // Only an OK response reaches the listener; purchase updates with any other code are
        // dropped here.
        mBillingClient = new BillingClient((responseCode, purchases) -> {
            if (responseCode == BillingClient.BillingResponse.OK) {
                // A copy, as the listener clears the list
                mListener.onPurchasesUpdated(new ArrayList<>(purchases));
            }
        });
        mBillingClient.startConnection(mListener::onBillingClientSetupFinished);
    }

    public void querySkuDetailsAsync(List<String> skus, BillingClient.SkuDetailsResponseListener listener)
    {
        mBillingClient.querySkuDetailsAsync(skus, listener);
    }

    public void initiatePurchaseFlow(String sku)
    {
        mBillingClient.launchBillingFlow(mActivity, sku);
    }

    public void consumeAsync(String token)
    {
        // The client passes the code and then the token, and they go to the listener as the token
        // and then the code.
        mBillingClient.consumeAsync(token, (responseCode, purchaseToken) -> mListener.onConsumeFinished(purchaseToken, responseCode));
    }
}
