package app.maps.delegate;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.LatLng;

import wrapping.WrappedObject;

/**
 * Factory for camera moves; each result is an opaque wrapped object for animateCamera or
 * moveCamera.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
    @RecentlyNonNull
    WrappedObject newLatLngZoom(@RecentlyNonNull LatLng latLng, float zoom);
}
