/*
 * Dialog button listener that, depending on which constructor built it, either runs a stored
 * Kotlin function or starts PremiumPromoActivity from a stored Context. Each constructor sets mode
 * and target together, and onClick casts target back according to mode, so the two must always
 * stay matched. The pressed button index is ignored.
 */
package com.pelmeren.studio.casdatre.parcelle.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmeren.studio.casdatre.parcelle.ui.premium.PremiumPromoActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    // 0: run the stored function, otherwise open the premium screen from the stored context
    public final int mode;
    public final Object target;

    public ActionClickListener(Context context) {
        mode = 1;
        target = context;
    }

    public ActionClickListener(Function0 function) {
        mode = 0;
        target = function;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any mode other than 0 takes the premium branch, so the Context constructor's 1 lands in
        // default.
        switch (mode) {
            case 0: {
                Function0 function = (Function0) target;
                Intrinsics.checkNotNullParameter(function, "$function");
                function.invoke();
                return;
            }
            default: {
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intent intent = new Intent(context, PremiumPromoActivity.class);
                context.startActivity(intent);
                return;
            }
        }
    }
}
