/*
 * Six platform-neutral entry points that start a purchase flow, one per method.
 */
package com.lanrevex.logoquizusbrands;

public interface PurchaseServices {
    void initiatePurchase1();

    void initiatePurchase2();

    void initiatePurchase3();

    void initiatePurchase4();

    void initiatePurchase5();

    void initiatePurchase6();
}
