// Stand-in for billing-ktx 4.0.0's BillingClient.acknowledgePurchase suspend extension (billing-ktx is not served here);
// its receiver is the client under its obfuscated name a_2, as BillingManager types it.
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

suspend fun a_2.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { deferred.complete(it) }
    return deferred.await()
}
