package app.billing;

import android.util.Log;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BillingSetupListener implements r.d_2 {

    public final BillingManager manager;



    public BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(r.f_2 billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.a ==  0) {
            Log.i("TEST BILLING", "Billing client successfully set up");
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryPurchasedCoroutine(manager, null));
        }
    }



    @Override
    public void b() {
        Log.i("BILLING TEST", "Billing client disconnected");
    }
}
