package com.pelmeren.studio.casdatre.parcelle.ui.mortgage;

import androidx.lifecycle.LifecycleOwnerKt;

import app.mortgage.ui.CalculateMortgageContinuation;

import java.util.Objects;

import q5.p_2;

import r5.j_2;

public final class CalculateMortgageReference extends j_2 implements p_2 {
    public CalculateMortgageReference(MortgageActivity mortgageActivity) {
        // The 2 matches the two arguments that invoke takes. The descriptor (II)V names a method
        // that takes two ints and returns void.
        super(2, mortgageActivity, MortgageActivity.class, "calculateMortgage", "calculateMortgage(II)V", 0);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // Arguments arrive boxed as Number, and intValue drops any fractional part.
        int first = ((Number) object).intValue();
        int second = ((Number) object2).intValue();
        MortgageActivity receiver = (MortgageActivity) this.receiver;
        int stability = MortgageActivity.STABILITY;
        // Throws NullPointerException before anything is launched if no activity is bound.
        Objects.requireNonNull(receiver);
        // Runs the mortgage calculation in the activity's lifecycle scope
        i5.p_2.y(LifecycleOwnerKt.getLifecycleScope(receiver), null, null,
                new CalculateMortgageContinuation(receiver, first, second, null), 3, null);
        return h5.p_2.a;
    }
}
