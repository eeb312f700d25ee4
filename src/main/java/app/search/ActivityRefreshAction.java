/*
 * Kotlin Function0 callback: each invoke shows the SearchActivity's bottom sheet, then calls
 * refresh(false) on it and returns Unit. super(0) declares the lambda's arity of zero.
 */
package app.search;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityRefreshAction extends Lambda implements Function0 {

    public final SearchActivity activity;

    @Override
    public Object invoke() {
        SearchActivity activity = this.activity;
        activity.toggleBottomSheet(true);
        this.activity.refresh(false);
        return Unit.INSTANCE;
    }

    public ActivityRefreshAction(SearchActivity activity) {
        super(0);
        this.activity = activity;
    }
}
