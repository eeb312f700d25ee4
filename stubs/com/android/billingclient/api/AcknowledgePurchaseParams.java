// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing Library 4.0.0, not served here).
// Its builder is made under the obfuscated name r.a_2.a_3 (field a is the purchase token).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        /** The purchase token. */
        public String a;

        public AcknowledgePurchaseParams build() {
            if (a == null) throw new IllegalArgumentException("Purchase token must be set");
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = a;
            return params;
        }
    }
}
