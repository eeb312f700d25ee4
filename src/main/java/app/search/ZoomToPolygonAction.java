package app.search;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import java.util.Objects;

import util.Extensions;

/**
 * Centres the map on the polygon's first vertex, not on its middle.
 */
public final class ZoomToPolygonAction extends r5.m_2 implements q5.a_2 {
    public final SearchActivity activity;
    public final n1.d_2 polygon;

    @Override
    public Object invoke() {
        SearchActivity searchActivity = activity;
        n1.d_2 polygon = this.polygon;
        Objects.requireNonNull(polygon);
        try {
            // A polygon with no points throws IndexOutOfBoundsException here.
            LatLng firstPoint = polygon.a.g().get(0);
            r5.l_2.d(firstPoint, "polygon.points[0]");
            Extensions.zoomToLocation(searchActivity, firstPoint);
            return h5.p_2.a;
        } catch (RemoteException e) {
            // The checked RemoteException is rethrown wrapped, because invoke() declares no
            // checked exceptions.
            throw new n1.f_2(e);
        }
    }

    public ZoomToPolygonAction(final SearchActivity activity, final n1.d_2 polygon) {
        super(0);
        this.activity = activity;
        this.polygon = polygon;
    }
}
