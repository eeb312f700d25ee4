// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing Library 4.0.0, not served here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
