// Stand-in for com.android.billingclient.api.BillingClient under its obfuscated name a_2 (Google Play Billing Library
// 4.0.0; not served here): the client's operations as the app calls them. a() is isReady and b(..) is startConnection,
// the names the app's Java calls; startConnection is the public name the Kotlin start-up screen calls. BillingClient is
// a thin subtype holding the public static side (newBuilder, the stand-in store and its test hooks); b_2 implements both.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class a_2 {

    /** isReady: whether the client is connected to the store. */
    public abstract boolean a();

    /** startConnection: connects to the store; the listener hears of the setup's result. */
    public abstract void b(BillingClientStateListener stateListener);

    public final void startConnection(BillingClientStateListener stateListener) {
        b(stateListener);
    }

    /** Records the flow; the user's payment happens only through {@link BillingClient#completeLastFlowForTest()}. */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener);
}
