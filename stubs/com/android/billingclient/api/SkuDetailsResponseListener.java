// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing Library 4.0.0, not served here):
// g(..) is onSkuDetailsResponse under its obfuscated name, as the app's copy of querySkuDetailsAsync calls it.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void g(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
