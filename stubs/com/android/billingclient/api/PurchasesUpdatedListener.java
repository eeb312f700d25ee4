// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library 4.0.0, not served here).
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
