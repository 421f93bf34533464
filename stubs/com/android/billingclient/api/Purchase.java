/* Stand-in for the Play Billing purchase, which can't be had here: its product id and token. */
package com.android.billingclient.api;

public class Purchase {

    private final String mSku;
    private final String mPurchaseToken;

    Purchase(String sku, String purchaseToken)
    {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public String getSku()
    {
        return mSku;
    }

    public String getPurchaseToken()
    {
        return mPurchaseToken;
    }
}
