// Stand-in for com.android.billingclient.api.BillingResult under its obfuscated name r.f_2 (Play Billing Library 4.0.0,
// not served here): a response code, field a.
package r;

public final class f_2 {
    public final int a;

    public f_2(int responseCode) {
        this.a = responseCode;
    }
}
