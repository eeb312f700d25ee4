/*
 * When the billing connection reports OK, requests details of the single abo_geoparcelle_premium
 * subscription for a SubscriptionQueryListener built on the same manager. If the query is
 * scheduled, that listener goes to the query callable and to the timeout action. Otherwise this
 * method hands it a failure result with null details directly. Non-OK setup results are ignored
 * and disconnects only logged.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import app.transport.SubscriptionQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.QuerySkuDetailsCallable;
import com.android.billingclient.api.RequestedProduct;
import com.android.billingclient.api.SkuDetailsTimeoutAction;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuerySubscriptionsListener implements BillingClientStateListener {
    public final BillingManager manager;



    public QuerySubscriptionsListener(BillingManager manager) {
        this.manager = manager;
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i("TEST BILLING", "Billing client successfully set up");
            // Query the details of the premium subscription
            ArrayList<String> skuList = CollectionsKt.arrayListOf("abo_geoparcelle_premium");
            BillingClient client = manager.billingClient;
            // Throws if the manager's billingClient has not been assigned yet.
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            SubscriptionQueryListener listener = new SubscriptionQueryListener(manager);
            BillingClientImpl billingClient = (BillingClientImpl) client;
            BillingResult result;
            // Each early failure result falls through to the direct listener call at the end.
            if (!billingClient.isReady()) {
                result = BillingResults.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty("subs")) {
                Log.w("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = BillingResults.DEVELOPER_ERROR;
            } else {
                ArrayList products = new ArrayList<>();
                for (String sku : skuList) {
                    // An empty SKU aborts the whole request with an exception rather than a
                    // failure result.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    products.add(new RequestedProduct(sku));
                }
                // A non-null future means the 30-second query was scheduled, so reporting is left
                // to the callable and SkuDetailsTimeoutAction and this method returns without a
                // second report.
                if (billingClient.executeWithTimeout(new QuerySkuDetailsCallable(billingClient, "subs", products, listener), 30000L, new SkuDetailsTimeoutAction(listener), billingClient.callerHandler()) != null) {
                    return;
                }
                // A null future means the task could not be scheduled; notStartedResult supplies
                // the failure to report.
                result = billingClient.notStartedResult();
            }
            listener.onSkuDetailsResponse(result, null);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
