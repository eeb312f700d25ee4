/*
 * One click listener serves two screens, and the constructor used fixes which branch a click
 * takes. On the price details screen a click closes the activity. On the premium promo screen a
 * click points the screen's BillingManager at that activity, builds a new billing client from the
 * manager's context and starts connecting it. The connection is handled by a
 * QuerySubscriptionsListener that is given the manager.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatre.parcelle.ui.premium.PremiumPromoActivity;

import java.util.Objects;

import app.billing.BillingManager;
import app.billing.QuerySubscriptionsListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Branch selector fixed at construction: 0 for the price details screen, 1 for the premium
     * promo screen.
     */
    public final int kind;
    /**
     * The activity the click acts on; its runtime type must match kind, or the cast in onClick
     * fails.
     */
    public final Object target;


    public ActivityClickListener(PriceDetailsActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityClickListener(PremiumPromoActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public final void onClick(View v) {
        try {
            switch (kind) {
                // Kind 0 lands here; any value other than 1 would also be cast to
                // PriceDetailsActivity.
                default: {
                    PriceDetailsActivity activity = (PriceDetailsActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.finish();
                    break;
                }

                case 1: {
                    // PremiumPromoActivity

                    PremiumPromoActivity activity = (PremiumPromoActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    BillingManager manager = (BillingManager) activity.managerLazy.getValue();
                    Activity callingActivity = activity;
                    Objects.requireNonNull(manager);
                    // Activity and callback are set before the client is built, so they are
                    // already in place when startConnection runs.
                    manager.activity = callingActivity;
                    manager.callback = activity;

                    Context context = manager.context;
                    // A missing context throws before any client is created, so the manager's
                    // existing billingClient stays as it was.
                    if (context == null) {
                        throw new IllegalArgumentException("Please provide a valid Context.");
                    }

                    com.android.billingclient.api.BillingClientImpl billingClient =
                            new com.android.billingclient.api.BillingClientImpl(null, true, context, manager);
                    // Each click builds a fresh client and replaces the previous one on the
                    // manager.
                    manager.billingClient = billingClient;
                    billingClient.startConnection(new QuerySubscriptionsListener(manager));

                    break;
                }


            }
        } catch(Throwable t) {
            // Any failure reaches the caller unchanged.
            throw t;
        }

    }
}
