/*
 * One click listener class serves two uses, chosen by the constructor that built it. The city-row
 * form forwards the tapped SearchItem to the adapter's CityListener. The premium form checks the
 * view's context and runs the given action for premium users; for everyone else it opens the
 * premium dialog.
 */
package app.search;

import android.content.Context;
import android.view.View;

import dialogs.PremiumDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import premium.PremiumChecker;

/** Click listener shared by the city list items (variant 0) and premium-only actions (variant 1). */
public final class ItemClickListener implements View.OnClickListener {

    public final int variant;
    /**
     * receiver and argument are untyped; the constructor that sets variant also fixes their types
     * (adapter and item, or view and action), and this keeps the casts in onClick valid.
     */
    public final Object receiver;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                {
                    CityAdapter adapter = (CityAdapter) this.receiver;
                    SearchItem item = (SearchItem) this.argument;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    adapter.listener.onCitySelected(item);
                    return;
                }
            default:
                {
                    View target = (View) this.receiver;
                    Function0 action = (Function0) this.argument;
                    Intrinsics.checkNotNullParameter(target, "$this_premiumClickListener");
                    Intrinsics.checkNotNullParameter(action, "$action");
                    Context context = target.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // Premium status is checked at click time, so a purchase made after the
                    // listener was attached counts on the next tap without rebuilding the
                    // listener.
                    if (PremiumChecker.isPremium(context)) {
                        action.invoke();
                    } else {
                        Context context1 = target.getContext();
                        Intrinsics.checkNotNullExpressionValue(context1, "context");
                        PremiumDialog.show(context1);
                    }
                    return;
                }
        }
    }

    public ItemClickListener(View target, Function0 action) {
        variant = 1;
        this.receiver = target;
        this.argument = action;
    }

    public ItemClickListener(CityAdapter adapter, SearchItem item) {
        variant = 0;
        this.receiver = adapter;
        this.argument = item;
    }
}
