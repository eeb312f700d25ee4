package app.billing;

import android.util.Log;

import app.transport.SubscriptionQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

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
        if (billingResult.getResponseCode() ==  0) {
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
            client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build(), listener);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
