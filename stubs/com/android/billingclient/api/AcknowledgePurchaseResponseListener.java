// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing Library 4.0.0, not served here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
