// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing Library 4.0.0, not served here).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        /**
         * A public field in this stub; the library's Builder uses setPurchaseToken instead.
         */
        public String purchaseToken;

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
