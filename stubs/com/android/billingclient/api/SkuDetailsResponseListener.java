// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing Library 4.0.0, not served here).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
