/*
 * Binder-facing factory whose newLatLngZoom yields an opaque camera-update wrapper, later handed
 * to GoogleMapDelegate's moveCamera or animateCamera.
 */
package app.maps.delegate;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {
    @RecentlyNonNull
    IObjectWrapper newLatLngZoom(@RecentlyNonNull LatLng latLng, float zoom);
}
