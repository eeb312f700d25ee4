// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams under its obfuscated name r.a_2 (Play Billing
// Library 4.0.0, not served here): only its builder a_3, which BillingManager makes; it is AcknowledgePurchaseParams.Builder
// (field a is the purchase token).
package r;

import com.android.billingclient.api.AcknowledgePurchaseParams;

public final class a_2 {
    private a_2() {
    }

    public static final class a_3 extends AcknowledgePurchaseParams.Builder {
    }
}
