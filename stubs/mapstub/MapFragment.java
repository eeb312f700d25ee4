// Stand-in for the Maps SDK's SupportMapFragment, whose map never arrives without Google Play services. It relays
// its lifecycle to the stand-in renderer's map view delegate (RendererMaps) and hands maps out through
// getMapAsync. Layouts name it: <fragment android:name="mapstub.MapFragment" .../>.
package mapstub;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.ObjectWrapper;

import app.maps.delegate.MapViewDelegate;
import app.maps.delegate.MapsInitializer;
import mapclient.CameraUpdateFactory;
import mapclient.MapController;
import mapclient.MapReadyAdapter;

public class MapFragment extends Fragment {
    private MapViewDelegate delegate;

    private MapViewDelegate delegate(Context context) {
        if (delegate == null) {
            MapsInitializer maps = RendererMaps.INSTANCE;
            maps.initialize(ObjectWrapper.wrap(context), 0);
            CameraUpdateFactory.initialize(maps.getCameraUpdateFactory());
            delegate = maps.getMapViewDelegate(ObjectWrapper.wrap(context));
        }
        return delegate;
    }

    /** The callback gets the map on the main thread once it is ready. */
    public void getMapAsync(MapController.OnMapReadyCallback callback) {
        // Unlike the Maps SDK's SupportMapFragment, which throws when getMapAsync is called off
        // the main thread, this stub makes no thread check.
        delegate(requireContext()).getMapAsync(new MapReadyAdapter(callback));
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        delegate(context).initialize(ObjectWrapper.wrap(context), null, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        delegate(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ObjectWrapper.unwrap(delegate.getView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), savedInstanceState));
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        delegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();
        super.onLowMemory();
    }
}
