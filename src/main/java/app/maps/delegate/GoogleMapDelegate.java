/*
 * Calls on a remote map: camera moves, overlays, listeners, padding, map type and UI settings.
 * Camera-update wrappers come from CameraUpdateFactoryDelegate, and addPolygon and addMarker both
 * return ShapeDelegate, the same type that polygon-click events carry.
 */
package app.maps.delegate;

import android.location.Location;
import android.os.RemoteException;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import javax.annotation.Nullable;

import mapsapi.ShapeDelegate;

public interface GoogleMapDelegate extends IInterface {

    /**
     * Unlike the other methods, this one declares RemoteException, so callers must handle it.
     */
    @RecentlyNonNull
    Location getMyLocation() throws RemoteException;

    void clear();

    void setPadding(int left, int top, int right, int bottom);

    void animateCamera(@RecentlyNonNull IObjectWrapper cameraUpdate);

    @RecentlyNonNull
    CameraPosition getCameraPosition();

    void setMyLocationEnabled(boolean enabled);

    void setOnMyLocationButtonClickListener(@Nullable OnMyLocationButtonClickListener listener);

    void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener);

    ShapeDelegate addPolygon(PolygonOptions options);

    int getMapType();
    void setMapType(int mapType);

    @RecentlyNonNull
    UiSettingsDelegate getUiSettings();

    ShapeDelegate addMarker(MarkerOptions options);

    void moveCamera(@RecentlyNonNull IObjectWrapper cameraUpdate);

    /**
     * The projection exposes the map's visible region through ProjectionDelegate.getVisibleRegion.
     */
    @RecentlyNonNull
    ProjectionDelegate getProjection();

    /**
     * Listener setters accept null, as their annotation marks.
     */
    void setOnMapClickListener(@Nullable OnMapClickListener listener);

    void setOnPolygonClickListener(@Nullable OnPolygonClickListener listener);
}
