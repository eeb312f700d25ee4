/*
 * When invoked, requests location permission on the captured SearchActivity through
 * requestLocationPermission, then returns Unit. No search is run directly in this code.
 */
package app.search;

import app.location.SearchLocationKt;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

public final class RefreshSearchAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchActivity activity;

    @Override
    public Object invoke() {
        SearchLocationKt.requestLocationPermission(activity);
        return kotlin.Unit.INSTANCE;
    }

    public RefreshSearchAction(final SearchActivity activity) {
        super(0);
        this.activity = activity;
    }
}
