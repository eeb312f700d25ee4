// Stand-in for the Play Billing Library 4.0.0 internal table of ready-made results (the library is not served here):
// only the four that the app's copies of its request code name.
package com.android.billingclient.api;

public final class BillingResults {
    /** Developer error: bad request parameters. */
    public static final BillingResult DEVELOPER_ERROR = BillingClient.result(5);
    /** Internal error. */
    public static final BillingResult INTERNAL_ERROR = BillingClient.result(6);
    /** The service is not connected. */
    public static final BillingResult SERVICE_DISCONNECTED = BillingClient.result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
    /** The request timed out. */
    public static final BillingResult SERVICE_TIMEOUT = BillingClient.result(-3);
}
