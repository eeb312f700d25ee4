package app.billing;

import app.navigation.NavigationListener;
import app.utils.ThemeUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collection;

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
        QueryPurchasedCoroutine coroutine = new QueryPurchasedCoroutine(this.manager, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object body) {
        ResultKt.throwOnFailure(body);
        BillingClient client = manager.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // Query the owned subscriptions, waiting at most five seconds
        Purchase.PurchasesResult purchases = client.queryPurchases(BillingClient.SkuType.SUBS);
        Intrinsics.checkNotNullExpressionValue(purchases, "billingClient.queryPurchases(BillingClient.SkuType.SUBS)");
        Collection purchaseList = purchases.getPurchasesList();
        boolean hasPurchases = false;
        if (purchaseList != null) {
            Boolean notEmpty = purchaseList.isEmpty() ^ true;
            if (notEmpty != null) {
                hasPurchases = notEmpty;
            }
        }
        ThemeUtils.setPremium(manager.context, hasPurchases);
        NavigationListener callback = manager.callback;
        if (callback != null) {
            callback.onBillingPurchasedSuccess();
        }

        return Unit.INSTANCE;
    }
}
