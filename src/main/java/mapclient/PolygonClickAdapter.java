/*
 * Carries a MapController.PolygonClickListener into OnPolygonClickListenerStub, the binder stub
 * that receives polygon clicks.
 */
package mapclient;

import app.maps.delegate.OnPolygonClickListenerStub;

public final class PolygonClickAdapter extends OnPolygonClickListenerStub {
    public final MapController.PolygonClickListener listener;

    public PolygonClickAdapter(MapController.PolygonClickListener listener) {
        this.listener = listener;
    }
}
