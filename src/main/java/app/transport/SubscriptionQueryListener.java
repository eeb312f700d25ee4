/*
 * Billing callback at the end of the subscription purchase path. When the details query answers OK
 * with at least one product, the manager's billing client launches the purchase flow on the
 * manager's activity. Any other answer is only logged with its response code, including an OK with
 * a null or empty list.
 */
package app.transport;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.billing.BillingManager;

/** Receives the premium subscription's details and starts its purchase flow on the manager's activity. */
public final class SubscriptionQueryListener implements SkuDetailsResponseListener {
    public final BillingManager manager;

    public SubscriptionQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // Only the first details entry is bought, even when the query returns several.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            manager.billingClient.launchBillingFlow(manager.activity, flowParams);
        } else {
            Log.i("BILLING TEST", "querySkuDetails error: " + billingResult.getResponseCode());
        }
    }
}
