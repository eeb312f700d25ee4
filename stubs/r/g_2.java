// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener under its obfuscated name r.g_2 (Play Billing
// Library 4.0.0, not served here): a(..) is onPurchasesUpdated.
package r;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {
    void a(f_2 billingResult, List<Purchase> purchases);
}
