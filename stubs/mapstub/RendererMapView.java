// Stand-in for the Google Maps renderer (Google Play services, absent here), part 2: the map fragment's delegate.
// It makes the map view (MapCanvas) and delivers the map, later on the main thread, only through the callback's
// binder (transact code 1), as the real renderer does.
package mapstub;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import app.maps.delegate.MapViewDelegate;
import app.maps.delegate.OnMapReadyCallback;
import ipc.BaseStub;

final class RendererMapView extends BaseStub implements MapViewDelegate {
    private final RendererMap map;

    RendererMapView(Context context) {
        super("com.google.android.gms.maps.internal.IMapFragmentDelegate", 1);
        map = new RendererMap(context);
    }

    @Override
    public IObjectWrapper getView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = ObjectWrapper.unwrap(inflater);
        return ObjectWrapper.wrap(new MapCanvas(layoutInflater.getContext(), map));
    }

    @Override
    public void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        new Handler(Looper.getMainLooper()).post(() -> map.deliverReady(onMapReadyCallback));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
        map.canvas = null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void initialize(IObjectWrapper activity, GoogleMapOptions googleMapOptions, Bundle options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onLowMemory() {
    }
}
