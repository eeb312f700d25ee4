// Stand-in for the Play Billing Library 4.0.0 callable behind queryPurchases (the library is not served here): it reads the purchases of one type that the stand-in store owns.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable<Purchase.PurchasesResult> {
    private final String skuType;

    public QueryPurchasesCallable(BillingClientImpl client, String skuType) {
        this.skuType = skuType;
    }

    @Override
    public Purchase.PurchasesResult call() {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.owned) {
            for (String[] entry : BillingClient.owned) {
                if (entry[0].equals(skuType)) purchases.add(BillingClient.purchase(entry[1]));
            }
        }
        return new Purchase.PurchasesResult(BillingClient.result(BillingClient.BillingResponseCode.OK), purchases);
    }
}
