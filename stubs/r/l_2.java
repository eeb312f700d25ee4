// Stand-in for the Play Billing Library 4.0.0 internal table of ready-made results (obfuscated r.l_2; the library is not
// served here): only the four that the app's copies of its request code name.
package r;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class l_2 {
    /** Developer error: bad request parameters. */
    public static final BillingResult f = result(5);
    /** Internal error. */
    public static final BillingResult j = result(6);
    /** The service is not connected. */
    public static final BillingResult l = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
    /** The request timed out. */
    public static final BillingResult m = result(-3);

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }
}
