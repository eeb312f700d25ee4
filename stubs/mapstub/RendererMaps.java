// Stand-in for the Google Maps renderer that Google Play services supplies (absent on this host), part 1: its entry
// point (the creator). It hands out the camera-update factory and one map view delegate per map fragment.
// Camera updates: mapclient.CameraUpdateFactory.newLatLngZoom asks this factory, which wraps the target
// CameraPosition (ObjectWrapper); RendererMap.moveCamera/animateCamera unwrap it.
// The whole renderer: RendererMaps, RendererMapView, RendererMap (map, UI settings, projection, test-driver clicks),
// RendererPolygon, MapCanvas (draws the polygons); the map fragment is mapstub.MapFragment.
package mapstub;

import android.content.Context;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.maps.delegate.CameraUpdateFactoryDelegate;
import app.maps.delegate.MapViewDelegate;
import app.maps.delegate.MapsInitializer;
import ipc.BaseStub;
import mapsapi.RendererTypeDelegate;

public final class RendererMaps extends BaseStub implements MapsInitializer {
    public static final RendererMaps INSTANCE = new RendererMaps();

    private final CameraFactory cameraFactory = new CameraFactory();

    private RendererMaps() {
        super("com.google.android.gms.maps.internal.ICreator", 1);
    }

    @Override
    public CameraUpdateFactoryDelegate getCameraUpdateFactory() {
        return cameraFactory;
    }

    @Override
    public MapViewDelegate getMapViewDelegate(IObjectWrapper context) {
        return new RendererMapView((Context) ObjectWrapper.unwrap(context));
    }

    @Override
    public void initialize(IObjectWrapper context, int rendererFlags) {
    }

    @Override
    public RendererTypeDelegate getRendererType() {
        return null;
    }

    static final class CameraFactory extends BaseStub implements CameraUpdateFactoryDelegate {
        CameraFactory() {
            super("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 1);
        }

        @Override
        public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
            return ObjectWrapper.wrap(new CameraPosition(latLng, zoom, 0f, 0f));
        }
    }
}
