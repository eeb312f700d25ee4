package app.billing;

import app.navigation.NavigationListener;

import h5.p_2;

import r5.m_2;

public final class ClearCallbackAction extends m_2 implements q5.a_2 {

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
        callback.onBillingUpdated();
        return p_2.a;
    }


}
