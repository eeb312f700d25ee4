package app.billing;

import android.text.TextUtils;
import android.util.Log;

import app.transport.SubscriptionQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import q1.f4_2;

import r.i_2;
import r.m_2;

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
            ArrayList skus = CollectionsKt.arrayListOf(new String[]{"abo_geoparcelle_premium"});
            ArrayList<String> skuList = new ArrayList<>(skus);
            BillingClient client = manager.billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            SubscriptionQueryListener listener = new SubscriptionQueryListener(manager);
            com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) client;
            BillingResult result;
            if (!billingClient.isReady()) {
                result = r.l_2.l;
            } else if (TextUtils.isEmpty("subs")) {
                i1.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = r.l_2.f;
            } else {
                ArrayList products = new ArrayList<>();
                for (String sku : skuList) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    products.add(new m_2(sku));
                }
                if ((Future) billingClient.f(new f4_2(billingClient, "subs", products, listener), 30000L, new i_2(listener), billingClient.c()) != null) {
                    return;
                }
                result = billingClient.e();
            }
            listener.onSkuDetailsResponse(result, null);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
