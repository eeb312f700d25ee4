/*
 * Zero-argument function run when the premium welcome dialog is confirmed; it forwards to the
 * manager's navigation callback, read at invoke time, and does nothing if none is set.
 */
package app.billing;

import app.navigation.NavigationListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearCallbackAction extends Lambda implements Function0 {

    public final BillingManager manager;



    public ClearCallbackAction(BillingManager manager) {
        super(0);
        this.manager = manager;
    }

    @Override
    public Object invoke() {
        NavigationListener callback = manager.callback;
        if (callback == null) {
            return null;
        }
        callback.onBillingPurchasedSuccess();
        return Unit.INSTANCE;
    }


}
