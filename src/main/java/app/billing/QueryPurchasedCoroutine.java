package app.billing;

import android.text.TextUtils;

import app.navigation.NavigationListener;
import app.utils.ThemeUtils;

import com.android.billingclient.api.Purchase;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import l5.i_2;

import q5.p_2;

import r5.l_2;

import w1.e0_2;

@l5.e_2(c = "com.pelmeren.studio.casdatre.parcelle.tools.billing.BillingManager$queryPurchased$1", f = "BillingManager.kt", l = {}, m = "invokeSuspend")
public final class QueryPurchasedCoroutine extends i_2 implements p_2 {

    public final BillingManager manager;



    public QueryPurchasedCoroutine(BillingManager manager, j5.d_2<? super QueryPurchasedCoroutine> continuation) {
        super(2, (j5.d_2) continuation);
        this.manager = manager;
    }

    @Override
    public final j5.d_2<h5.p_2> create(Object value, j5.d_2<?> completion) {
        return (j5.d_2<h5.p_2>) (j5.d_2) new QueryPurchasedCoroutine(this.manager, (j5.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        QueryPurchasedCoroutine coroutine = new QueryPurchasedCoroutine(this.manager, (j5.d_2) continuation);
        h5.p_2 unit = h5.p_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object body) {
        e0_2.j(body);
        com.android.billingclient.api.a_2 client = manager.billingClient;
        if (client == null) {
            l_2.m("billingClient");
            throw null;
        }
        com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) client;
        // Query the owned subscriptions, waiting at most five seconds
        Purchase.a_2 purchases;
        if (!billingClient.a()) {
            purchases = new Purchase.a_2(r.l_2.l, null);
        } else if (TextUtils.isEmpty("subs")) {
            i1.a_2.f("BillingClient", "Please provide a valid SKU type.");
            purchases = new Purchase.a_2(r.l_2.f, null);
        } else {
            Future future = billingClient.f(new com.android.billingclient.api.c_2(billingClient, "subs"), 5000L, null, billingClient.c);
            try {
                purchases = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchases = new Purchase.a_2(r.l_2.m, null);
            } catch (Exception e) {
                purchases = new Purchase.a_2(r.l_2.j, null);
            }
        }
        l_2.d(purchases, "billingClient.queryPurchases(BillingClient.SkuType.SUBS)");
        Collection purchaseList = purchases.a;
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
            callback.onBillingUpdated();
        }

        return h5.p_2.a;
    }
}
