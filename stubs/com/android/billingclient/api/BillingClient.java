// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library 4.0.0; the Play store is absent
// on this host). Setup answers OK, the store owns nothing and a launched purchase flow never completes by itself: only a
// test's own call (the static *ForTest methods) may make the store own a subscription or complete a launched flow.
// The client itself is BillingClientImpl (the library's client implementation), which Builder.build() makes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {

    /** Whether the client is connected to the store. */
    public abstract boolean isReady();

    /** Connects to the store; the listener hears of the setup's result. */
    public abstract void startConnection(BillingClientStateListener stateListener);

    /** Records the flow; the user's payment happens only through {@link #completeLastFlowForTest()}. */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener);

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's response codes, as {@link BillingResult#getResponseCode()} gives them. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_NOT_OWNED = 8;
    }

    /** The store's side: what this device owns ({type, purchase json}) and the flows launched so far. */
    static final List<String[]> owned = new ArrayList<>();
    static final List<BillingClientImpl> flowClients = new ArrayList<>();
    static final List<SkuDetails> flowSkus = new ArrayList<>();

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClientImpl(null, pendingPurchases, context, listener);
        }
    }

    static BillingResult result(int code) {
        return new BillingResult(code);
    }

    static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newPurchase(String sku, boolean acknowledged) {
        try {
            int n = owned.size() + 1;
            return new JSONObject().put("orderId", "GPA.stand-in-" + n).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "stand-in-token-" + n).put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: the store now owns an active, acknowledged subscription to {@code sku}. */
    public static void ownSubscriptionForTest(String sku) {
        synchronized (owned) {
            owned.add(new String[]{SkuType.SUBS, newPurchase(sku, true)});
        }
    }

    /** Test-only: the user pays the last launched flow; the store owns it and that flow's client hears of it. */
    public static void completeLastFlowForTest() {
        BillingClientImpl client;
        String json;
        synchronized (owned) {
            if (flowClients.isEmpty()) throw new IllegalStateException("no billing flow was launched");
            client = flowClients.get(flowClients.size() - 1);
            SkuDetails sku = flowSkus.get(flowSkus.size() - 1);
            json = newPurchase(sku.getSku(), false);
            owned.add(new String[]{sku.getType(), json});
        }
        client.mainHandler.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase(json))));
    }

    /** Test-only: the product ids of the flows launched so far, in order. */
    public static List<String> launchedFlowsForTest() {
        List<String> skus = new ArrayList<>();
        synchronized (owned) {
            for (SkuDetails details : flowSkus) skus.add(details.getSku());
        }
        return skus;
    }

    /** Test-only: the store forgets what it owns and the flows it recorded. */
    public static void resetForTest() {
        synchronized (owned) {
            owned.clear();
            flowClients.clear();
            flowSkus.clear();
        }
    }
}
