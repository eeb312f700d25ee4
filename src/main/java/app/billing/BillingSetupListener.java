package app.billing;

import android.util.Log;

import b6.m0_2;
import b6.y_2;

import i5.p_2;

import r5.l_2;

public final class BillingSetupListener implements r.d_2 {

    public final BillingManager manager;



    public BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(r.f_2 billingResult) {
        l_2.e(billingResult, "billingResult");
        if (billingResult.a ==  0) {
            Log.i("TEST BILLING", "Billing client successfully set up");
            p_2.y(y_2.c(m0_2.c), null, null, new QueryPurchasedCoroutine(manager, null), 3, null);
        }
    }



    @Override
    public void b() {
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
