package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase

/** Acknowledges the purchase described by [paramsBuilder]; the billing result is not checked. */
suspend fun BillingManager.handlePurchaseCoroutine(paramsBuilder: AcknowledgePurchaseParams.Builder) {
    // The parameters are built on each call, reflecting the builder's state at that moment.
    billingClient.acknowledgePurchase(paramsBuilder.build())
}
