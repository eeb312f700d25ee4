/*
 * Moves the search activity's map to the first vertex of the captured polygon using
 * Extensions.zoomToLocation. A RemoteException raised while reading the polygon's points is
 * rethrown as the unchecked RuntimeRemoteException, so callers need no checked-exception handling.
 */
package app.search;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import java.util.Objects;

import app.util.Extensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import mapmodel.ShapeHandle;

public final class ZoomToPolygonAction extends Lambda implements Function0 {
    public final SearchActivity activity;
    public final ShapeHandle polygon;

    @Override
    public Object invoke() {
        SearchActivity searchActivity = activity;
        ShapeHandle polygon = this.polygon;
        // A null polygon fails here with NullPointerException, before any points are read.
        Objects.requireNonNull(polygon);
        try {
            // Only the first point is used. A polygon with no points throws
            // IndexOutOfBoundsException, which is not caught here.
            LatLng firstPoint = polygon.delegate.getPoints().get(0);
            Intrinsics.checkNotNullExpressionValue(firstPoint, "polygon.points[0]");
            Extensions.zoomToLocation(searchActivity, firstPoint);
            return Unit.INSTANCE;
        } catch (RemoteException e) {
            // The original RemoteException is kept as the cause of the unchecked exception.
            throw new RuntimeRemoteException(e);
        }
    }

    public ZoomToPolygonAction(final SearchActivity activity, final ShapeHandle polygon) {
        super(0);
        this.activity = activity;
        this.polygon = polygon;
    }
}
