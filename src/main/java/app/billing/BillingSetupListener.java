/*
 * Once the billing connection reports OK, launches QueryPurchasedCoroutine on the IO dispatcher to
 * refresh premium status from owned subscriptions. Any other setup result is ignored, and a
 * disconnect is only logged, with no reconnect attempt.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BillingSetupListener implements BillingClientStateListener {

    public final BillingManager manager;



    public BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i("TEST BILLING", "Billing client successfully set up");
            // The scope is not kept, so this class has no way to cancel the query.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryPurchasedCoroutine(manager, null));
        }
    }



    @Override
    public void onBillingServiceDisconnected() {
        // Premium status stays as last stored until a new setup succeeds.
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
