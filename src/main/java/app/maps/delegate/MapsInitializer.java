/*
 * Remote maps entry point: initialized with a wrapped context and flags, it hands out the
 * camera-update factory, map-view delegates and renderer type.
 */
package app.maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import mapsapi.RendererTypeDelegate;

public interface MapsInitializer extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactory();

    MapViewDelegate getMapViewDelegate(IObjectWrapper context);
    void initialize(IObjectWrapper context, int rendererFlags);

    RendererTypeDelegate getRendererType();
}
