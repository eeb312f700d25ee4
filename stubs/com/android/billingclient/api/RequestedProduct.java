// Stand-in for the Play Billing Library 4.0.0 internal holder of one requested product id (the library is not served
// here).
package com.android.billingclient.api;

public final class RequestedProduct {
    public final String sku;

    public RequestedProduct(String sku) {
        this.sku = sku;
    }
}
