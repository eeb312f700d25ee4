/*
 * Callable reference to MortgageActivity.calculateMortgage(int, int) that the mortgage screen
 * receives as a two-argument callback. Each invoke unboxes both numbers, then starts a coroutine
 * in the activity's lifecycle scope that runs calculateMortgage. It returns Unit at once, without
 * waiting for the result.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.mortgage;

import androidx.lifecycle.LifecycleOwnerKt;

import app.mortgage.ui.CalculateMortgageContinuationKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CalculateMortgageReference extends FunctionReferenceImpl implements Function2 {
    public CalculateMortgageReference(MortgageActivity mortgageActivity) {
        // Arity 2 with the activity as the bound receiver; the name and JVM signature string
        // identify the referenced method.
        super(2, mortgageActivity, MortgageActivity.class, "calculateMortgage", "calculateMortgage(II)V", 0);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        int first = ((Number) object).intValue();
        int second = ((Number) object2).intValue();
        MortgageActivity receiver = (MortgageActivity) this.receiver;
        Objects.requireNonNull(receiver);
        // Runs the mortgage calculation in the activity's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(receiver), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> CalculateMortgageContinuationKt.calculateMortgage(receiver, first, second, continuation));
        return Unit.INSTANCE;
    }
}
