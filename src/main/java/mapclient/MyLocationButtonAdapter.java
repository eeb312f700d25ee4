/*
 * Carries a MapController.MyLocationButtonClickListener into OnMyLocationButtonClickListenerStub,
 * the binder stub that receives my-location button clicks.
 */
package mapclient;

import app.maps.delegate.OnMyLocationButtonClickListenerStub;

public final class MyLocationButtonAdapter extends OnMyLocationButtonClickListenerStub {
    public final MapController.MyLocationButtonClickListener listener;

    public MyLocationButtonAdapter(MapController.MyLocationButtonClickListener listener) {
        this.listener = listener;
    }
}
