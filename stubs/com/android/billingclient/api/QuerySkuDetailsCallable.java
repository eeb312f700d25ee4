// Stand-in for the Play Billing Library 4.0.0 callable behind querySkuDetailsAsync (the library is not served here): it
// gives the details of each requested product from the stand-in store and hands them to the listener on the main thread.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final List<RequestedProduct> products;
    private final SkuDetailsResponseListener listener;

    public QuerySkuDetailsCallable(BillingClientImpl client, String skuType, List<RequestedProduct> products, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (RequestedProduct product : products) {
            details.add(new SkuDetails(new JSONObject().put("productId", product.sku).put("type", skuType).toString()));
        }
        client.mainHandler.post(() -> listener.onSkuDetailsResponse(BillingClient.result(BillingClient.BillingResponseCode.OK), details));
        return null;
    }
}
