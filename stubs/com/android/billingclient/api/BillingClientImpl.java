// Stand-in for the Play Billing Library 4.0.0 client implementation behind BillingClient (the library is not served here
// and the Play store is absent). It answers from the stand-in store kept in BillingClient, delivers the results on the
// main looper as the library does, and holds the request helpers (executeWithTimeout, mainHandler, callerHandler(),
// notStartedResult()) that the app's copies of queryPurchases and querySkuDetailsAsync call. The store is in this
// process, so a request's callable runs at once on the calling thread; executeWithTimeout still arms the library's
// timeout, which finds the request done.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {
    /** The main-thread handler results are delivered on. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    public BillingClientImpl(String versionOverride, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** Runs a request's callable and returns its Future; if it is not done within 95 % of the timeout, it is cancelled and onTimeout runs on handler. */
    public <T> Future<T> executeWithTimeout(Callable<T> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> task = new FutureTask<>(callable);
        task.run();
        handler.postDelayed(() -> {
            if (!task.isDone()) {
                task.cancel(true);
                Log.w("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95d));
        return task;
    }

    /** The handler of the calling thread's looper, else the main-thread one. */
    public Handler callerHandler() {
        return Looper.myLooper() == null ? mainHandler : new Handler(Looper.myLooper());
    }

    /** The result reported when a request could not be started. */
    public BillingResult notStartedResult() {
        return ready ? BillingResults.INTERNAL_ERROR : BillingResults.SERVICE_DISCONNECTED;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        synchronized (owned) {
            flowClients.add(this);
            flowSkus.add(params.skuDetails);
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (owned) {
            for (String[] entry : owned) {
                Purchase purchase = purchase(entry[1]);
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        entry[1] = purchase.json.put("acknowledged", true).toString();
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    code = BillingResponseCode.OK;
                }
            }
        }
        int response = code;
        mainHandler.post(() -> ackListener.onAcknowledgePurchaseResponse(result(response)));
    }
}
