package app.maps.delegate;

import android.location.Location;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

import mapmodel.MarkerSpec;
import mapmodel.PolygonSpec;
import mapsapi.PolygonDelegate;
import mapsapi.ShapeDelegate;
import wrapping.WrappedObject;

/**
 * Map operations carried over a binder. Each listener setter takes null to remove the current
 * listener.
 */
public interface GoogleMapDelegate extends IInterface {

    @RecentlyNonNull
    Location getMyLocation();

    void clear();

    void setPadding(int left, int top, int right, int bottom);

    /**
     * cameraUpdate must be a wrapped object from CameraUpdateFactoryDelegate, such as the result
     * of newLatLngZoom.
     */
    void animateCamera(@RecentlyNonNull WrappedObject cameraUpdate);

    @RecentlyNonNull
    CameraPosition getCameraPosition();

    void setMyLocationEnabled(boolean enabled);

    void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickListener listener);

    void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener);

    PolygonDelegate addPolygon(PolygonSpec options);

    int getMapType();
    void setMapType(int mapType);

    @RecentlyNonNull
    UiSettingsDelegate getUiSettings();

    ShapeDelegate addMarker(MarkerSpec options);

    void moveCamera(@RecentlyNonNull WrappedObject cameraUpdate);

    @RecentlyNonNull
    ProjectionDelegate getProjection();

    void setOnMapClickListener(@Nullable OnMapClickListener listener);

    void setOnPolygonClickListener(@Nullable OnPolygonClickListener listener);
}
