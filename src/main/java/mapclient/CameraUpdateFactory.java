package mapclient;

import com.google.android.gms.maps.model.LatLng;

import app.maps.delegate.CameraUpdateFactoryDelegate;

/** Builds camera moves through the renderer's factory, set by the map fragment before any map is ready. */
public final class CameraUpdateFactory {
    private static CameraUpdateFactoryDelegate factory;

    public static void initialize(CameraUpdateFactoryDelegate delegate) {
        factory = delegate;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(factory.newLatLngZoom(latLng, zoom));
    }
}
