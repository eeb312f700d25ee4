// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library 4.0.0, not served here): a purchase read from
// the store's JSON (field c), as the real class reads it; a_2 is its PurchasesResult under the obfuscated name (field a
// is the purchases list).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public static class a_2 {
        public final List<Purchase> a;

        public a_2(BillingResult billingResult, List<Purchase> purchasesList) {
            this.a = purchasesList;
        }
    }
}
