/*
 * Remote map view: the host forwards its lifecycle callbacks here, getView returns the view
 * wrapped as an IObjectWrapper built from a wrapped inflater and container, and getMapAsync
 * delivers the map later through an OnMapReadyCallback such as OnMapReadyCallbackStub.
 */
package app.maps.delegate;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

public interface MapViewDelegate extends IInterface {
    @RecentlyNonNull
    IObjectWrapper getView(@RecentlyNonNull IObjectWrapper inflater, @RecentlyNonNull IObjectWrapper container, @RecentlyNonNull Bundle savedInstanceState);

    void getMapAsync(OnMapReadyCallback onMapReadyCallback);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();
    /**
     * googleMapOptions may be null; the activity travels wrapped as an IObjectWrapper.
     */
    void initialize(@RecentlyNonNull IObjectWrapper activity, @Nullable GoogleMapOptions googleMapOptions, @RecentlyNonNull Bundle options);
    void onCreate(@RecentlyNonNull Bundle savedInstanceState);

    void onSaveInstanceState(@RecentlyNonNull Bundle outState);

    void onLowMemory();
}
