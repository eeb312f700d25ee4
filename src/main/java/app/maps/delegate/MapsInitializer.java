package app.maps.delegate;

import android.os.IInterface;

import mapsapi.RendererTypeDelegate;
import wrapping.WrappedObject;

/**
 * Entry points to the remote map service: camera updates, map views and renderer setup.
 */
public interface MapsInitializer extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactory();

    MapViewDelegate getMapViewDelegate(WrappedObject context);
    void initialize(WrappedObject context, int rendererFlags);

    RendererTypeDelegate getRendererType();
}
