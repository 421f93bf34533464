/*
 * Stand-in for the Play Billing client, which can't be had here: only what BillingManager calls.
 * It answers unpaid: a purchase flow ends with no purchase (USER_CANCELED) unless a test has set
 * paidToken first; the product query lists only the products a test has put in prices.
 * Callbacks come on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(@BillingResponse int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> skuDetails);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(@BillingResponse int responseCode, String purchaseToken);
    }

    // Set by tests only: product id -> price, and the token of the next purchase, which is paid.
    public static final Map<String, String> prices = new HashMap<>();
    public static String paidToken;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    public BillingClient(PurchasesUpdatedListener listener)
    {
        mListener = listener;
    }

    public void startConnection(Runnable onReady)
    {
        mHandler.post(onReady);
    }

    public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener listener)
    {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            if (prices.containsKey(sku)) {
                details.add(new SkuDetails(sku, prices.get(sku)));
            }
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(details));
    }

    public void launchBillingFlow(Activity activity, String sku)
    {
        String token = paidToken;
        paidToken = null;
        mHandler.post(() -> {
            if (token == null) {
                mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            } else {
                mListener.onPurchasesUpdated(BillingResponse.OK, List.of(new Purchase(sku, token)));
            }
        });
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener)
    {
        mHandler.post(() -> listener.onConsumeResponse(BillingResponse.OK, purchaseToken));
    }
}
