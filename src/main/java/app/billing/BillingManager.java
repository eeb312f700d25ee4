/*
 * Reacts to Play Billing purchase updates. Each purchase that counts as purchased may be
 * acknowledged on a background coroutine, and is then recorded as premium through ThemeUtils and
 * announced with true on premiumStatus. It is also greeted by a non-cancelable dialog whose button
 * leads, via ClearCallbackAction, to the navigation callback. The public activity, billingClient
 * and callback fields are set by outside code after construction: activity before any purchased
 * update arrives, billingClient before the setup listeners in this package query the client.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import app.navigation.NavigationListener;
import app.utils.ThemeUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class BillingManager implements PurchasesUpdatedListener {

    public Activity activity;

    public final Context context;

    /**
     * Read by QueryPurchasedCoroutine and QuerySubscriptionsListener, which throw if it is still
     * null.
     */
    public BillingClient billingClient;

    /**
     * May stay null; each reader in this package checks it before notifying.
     */
    public NavigationListener callback;

    public final PublishSubject<Boolean> premiumStatus;



    public BillingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.premiumStatus = PublishSubject.create();
    }



    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int response = billingResult.getResponseCode();

        if (response == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Any purchaseState other than 4 counts as purchased; a missing field defaults to
                // 1 and so also counts.
                boolean purchased = (purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1;


                if (purchased) {
                    // A missing acknowledged field defaults to true, so no acknowledgement is
                    // attempted.
                    boolean acknowledged = purchase.json.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        AcknowledgePurchaseParams.Builder params = new AcknowledgePurchaseParams.Builder();
                        // Takes the token field, falling back to purchaseToken when it is absent.
                        params.purchaseToken = purchase.json.optString("token", purchase.json.optString("purchaseToken"));

                        // Acknowledgement also needs the shouldAcknoledgePurchase resource flag;
                        // with it false the purchase is still treated as premium below.
                        if (context.getResources().getBoolean(R.bool.shouldAcknoledgePurchase)) {
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HandlePurchaseCoroutineKt.handlePurchaseCoroutine(this, params, continuation));

                        }
                     }

                    ThemeUtils.setPremium(this.context, purchased);
                    this.premiumStatus.onNext(true);

                    // One dialog is shown per purchased item, so a list of two yields two stacked
                    // dialogs.
                    Activity dialogActivity = activity;
                    if (dialogActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }


                    // Notifies the callback once the welcome dialog is confirmed
                    ClearCallbackAction clearCallback = new ClearCallbackAction(this);

                    new MaterialAlertDialogBuilder(dialogActivity)
                            .setTitle(R.string.premium_welcome_title)
                            .setMessage(R.string.premium_welcome)
                            .setCancelable(false).setPositiveButton("Super, allons-y !", new
                            com.pelmeren.studio.casdatre.parcelle.model.ActionClickListener(clearCallback)).show();
                }
            }
        } else if (response == 1) {
            Log.i("BILLING TEST", "User cancelled purchase flow.");
        } else {
            // An OK result with a null list also lands here and is logged with code 0.
            Log.i("BILLING TEST", "onPurchaseUpdated error: " + response);
        }

    }

}
