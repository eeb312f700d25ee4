package mapclient;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.PolygonOptions;

import app.maps.delegate.GoogleMapDelegate;
import app.maps.delegate.ProjectionDelegate;
import mapmodel.ShapeHandle;

/** The map handed to OnMapReadyCallback: a thin client over the renderer's map delegate. */
public final class MapController {
    public final GoogleMapDelegate delegate;
    // The delegate has no getter for the location layer, so the last value set is kept here.
    private boolean myLocationEnabled;

    public MapController(GoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public UiSettings getUiSettings() {
        return new UiSettings(delegate.getUiSettings());
    }

    public void setPadding(int left, int top, int right, int bottom) {
        delegate.setPadding(left, top, right, bottom);
    }

    public int getMapType() {
        return delegate.getMapType();
    }

    public void setMapType(int mapType) {
        delegate.setMapType(mapType);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        delegate.setMyLocationEnabled(enabled);
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        delegate.moveCamera(update.wrapped);
    }

    public void animateCamera(CameraUpdate update) {
        delegate.animateCamera(update.wrapped);
    }

    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    public ProjectionDelegate getProjection() {
        return delegate.getProjection();
    }

    public ShapeHandle addPolygon(PolygonOptions options) {
        return new ShapeHandle(delegate.addPolygon(options));
    }

    public void clear() {
        delegate.clear();
    }

    public interface OnMapReadyCallback {
        void onMapReady(MapController map);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** Markers: the click logic of these listeners lives in the binder stubs of app.maps.delegate. */
    public interface MapClickListener {
    }

    public interface PolygonClickListener {
    }

    public interface MyLocationButtonClickListener {
    }
}
