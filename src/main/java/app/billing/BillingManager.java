package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import app.navigation.NavigationListener;
import app.utils.ThemeUtils;

import b6.m0_2;
import b6.y_2;

import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import i5.p_2;

import java.util.List;

import r.g_2;

import r5.l_2;

@StabilityInferred(parameters = 0)
public final class BillingManager implements g_2 {

    public android.app.Activity activity;

    public final Context context;

    public com.android.billingclient.api.a_2 billingClient;

    public NavigationListener callback;

    public final f5.b_2<Boolean> premiumStatus;



    public BillingManager(Context context) {
        l_2.e(context, "context");
        this.context = context;
        this.premiumStatus = new f5.b_2();
    }



    @Override
    public void a(r.f_2 billingResult, List<Purchase> purchases) {
        l_2.e(billingResult, "billingResult");
        int response = billingResult.a;

        if (response == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                boolean purchased = (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1;


                if (purchased) {
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        r.a_2.a_3 params = new r.a_2.a_3();
                        params.a = purchase.c.optString("token", purchase.c.optString("purchaseToken"));

                        if (context.getResources().getBoolean(R.bool.shouldAcknoledgePurchase)) {
                            p_2.y(y_2.c(m0_2.c), (j5.f_2)null, (b6.e0_2)null, new HandlePurchaseCoroutine(this, params, null), 3, (Object)null);

                        }
                     }

                    ThemeUtils.setPremium(this.context, purchased);
                    this.premiumStatus.b(true);

                    android.app.Activity dialogActivity = activity;
                    if (dialogActivity == null) {
                        l_2.m("activity");
                        throw null;
                    }


                    // Notifies the callback once the welcome dialog is confirmed
                    ClearCallbackAction clearCallback = new ClearCallbackAction(this);

                    new MaterialAlertDialogBuilder(dialogActivity)
                            .setTitle(R.string.premium_welcome_title)
                            .setMessage(R.string.premium_welcome)
                            .setCancelable(false).setPositiveButton("Super, allons-y !", new com.pelmeren.studio.
                            com.pelmeren.studio.casdatre.parcelle.model.ActionClickListener(clearCallback)).show();
                }
            }
        } else if (response == 1) {
            Log.i("BILLING TEST", "User cancelled purchase flow.");
        } else {
            Log.i("BILLING TEST", "onPurchaseUpdated error: " + response);
        }

    }

}
