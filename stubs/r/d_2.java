// Stand-in for com.android.billingclient.api.BillingClientStateListener under its obfuscated name r.d_2 (Play Billing
// Library 4.0.0, not served here): a(..) is onBillingSetupFinished, b() is onBillingServiceDisconnected.
package r;

public interface d_2 {
    void a(f_2 billingResult);

    void b();
}
