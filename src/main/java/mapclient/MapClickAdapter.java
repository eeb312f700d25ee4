/*
 * Carries a MapController.MapClickListener into OnMapClickListenerStub, the binder stub that
 * receives map clicks.
 */
package mapclient;

import app.maps.delegate.OnMapClickListenerStub;

public final class MapClickAdapter extends OnMapClickListenerStub {
    public final MapController.MapClickListener listener;

    public MapClickAdapter(MapController.MapClickListener listener) {
        this.listener = listener;
    }
}
