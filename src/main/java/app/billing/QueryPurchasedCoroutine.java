/*
 * Coroutine body that asks the billing client for owned subscriptions, blocking up to five
 * seconds. It stores whether any exist as the premium flag, then notifies the navigation callback.
 * BillingSetupListener launches it on the IO dispatcher after setup succeeds; by then the
 * manager's billingClient must be set and be a BillingClientImpl. Every failure path yields a
 * result with a null list, which reads as no subscription, so errors clear premium status rather
 * than keep it.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import app.navigation.NavigationListener;
import app.utils.ThemeUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesCallable;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.pelmeren.studio.casdatre.parcelle.tools.billing.BillingManager$queryPurchased$1", f = "BillingManager.kt", l = {}, m = "invokeSuspend")
public final class QueryPurchasedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BillingManager manager;



    public QueryPurchasedCoroutine(BillingManager manager, Continuation<? super QueryPurchasedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new QueryPurchasedCoroutine(this.manager, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Builds a new instance and runs its body directly, discarding the returned value.
        QueryPurchasedCoroutine coroutine = new QueryPurchasedCoroutine(this.manager, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object body) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(body);
        BillingClient client = manager.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // The cast throws ClassCastException for any other BillingClient implementation.
        BillingClientImpl billingClient = (BillingClientImpl) client;
        // Query the owned subscriptions, waiting at most five seconds
        Purchase.PurchasesResult purchases;
        // A client not yet connected gives SERVICE_DISCONNECTED and, with a null list, turns
        // premium off.
        if (!billingClient.isReady()) {
            purchases = new Purchase.PurchasesResult(BillingResults.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("subs")) {
            Log.w("BillingClient", "Please provide a valid SKU type.");
            purchases = new Purchase.PurchasesResult(BillingResults.DEVELOPER_ERROR, null);
        } else {
            // The task is bounded at 5000 ms and the get below waits the same, so this thread
            // blocks about five seconds at most.
            Future<Purchase.PurchasesResult> future = billingClient.executeWithTimeout(new QueryPurchasesCallable(billingClient, "subs"), 5000L, null, billingClient.mainHandler);
            try {
                purchases = future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchases = new Purchase.PurchasesResult(BillingResults.SERVICE_TIMEOUT, null);
            } catch (Exception e) {
                purchases = new Purchase.PurchasesResult(BillingResults.INTERNAL_ERROR, null);
            }
        }
        Intrinsics.checkNotNullExpressionValue(purchases, "billingClient.queryPurchases(BillingClient.SkuType.SUBS)");
        Collection purchaseList = purchases.getPurchasesList();
        boolean hasPurchases = false;
        if (purchaseList != null) {
            Boolean notEmpty = purchaseList.isEmpty() ^ true;
            if (notEmpty != null) {
                hasPurchases = notEmpty;
            }
        }
        // One owned subscription gives true; an empty or null list gives false.
        ThemeUtils.setPremium(manager.context, hasPurchases);
        NavigationListener callback = manager.callback;
        // Notified whatever the outcome, even when premium was just turned off, on the launching
        // dispatcher's thread.
        if (callback != null) {
            callback.onBillingPurchasedSuccess();
        }

        return Unit.INSTANCE;
    }
}
