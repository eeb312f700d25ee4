package app.search;

import app.location.SearchLocationKt;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

/**
 * Takes no input and starts no search itself; it only asks for location permission again.
 */
public final class RefreshSearchAction extends r5.m_2 implements q5.a_2 {
    public final SearchActivity activity;

    @Override
    public Object invoke() {
        SearchLocationKt.requestLocationPermission(activity);
        return h5.p_2.a;
    }

    public RefreshSearchAction(final SearchActivity activity) {
        super(0);
        this.activity = activity;
    }
}
