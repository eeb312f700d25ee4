// Stand-in for the Play Billing Library 4.0.0 internal timeout action of querySkuDetailsAsync (the library is not served
// here): the listener hears of the timeout with no details.
package com.android.billingclient.api;

public final class SkuDetailsTimeoutAction implements Runnable {
    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutAction(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
