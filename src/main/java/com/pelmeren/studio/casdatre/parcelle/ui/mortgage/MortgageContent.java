/*
 * Compose content lambda for the mortgage screen that renders LoanScreenContent with the
 * activity's view model and a callback bound to the activity's calculateMortgage.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.mortgage;

import androidx.compose.runtime.Composer;

import app.mortgage.ui.LoanComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MortgageContent extends Lambda implements Function2 {
    public final MortgageActivity activity;

    public MortgageContent(MortgageActivity mortgageActivity) {
        super(2);
        this.activity = mortgageActivity;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Number) object2).intValue();
        // Because ^ binds looser than &, this skips only when n & 0xb equals exactly 2 and the
        // composer allows skipping; for example, n = 2 can skip, but n = 3 always renders.
        if ((n & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LoanComposables.LoanScreenContent(MortgageActivity.viewModelOf(this.activity), new CalculateMortgageReference(this.activity), composer, 8);
        }
        return Unit.INSTANCE;
    }
}
