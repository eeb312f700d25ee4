/*
 * Carries a MapController.OnMapReadyCallback into OnMapReadyCallbackStub, the binder stub told
 * when the map is ready.
 */
package mapclient;

import app.maps.delegate.OnMapReadyCallbackStub;

public final class MapReadyAdapter extends OnMapReadyCallbackStub {
    public final MapController.OnMapReadyCallback callback;

    public MapReadyAdapter(MapController.OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
