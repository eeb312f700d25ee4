/*
 * Handles the remote map-ready callback: for code 1 it turns the incoming binder into a
 * GoogleMapDelegate, wraps it in a MapController and passes that to the MapReadyAdapter's
 * callback.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ipc.BaseStub;
import mapclient.MapController;
import mapclient.MapReadyAdapter;

public abstract class OnMapReadyCallbackStub extends BaseStub implements OnMapReadyCallback {
    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            GoogleMapDelegate mapDelegate;
            IBinder binder = data.readStrongBinder();
            if (binder == null) {
                mapDelegate = null;
            } else {
                // An in-process binder returns its own implementation, so no proxy is needed; a
                // cross-process binder gets a GoogleMapDelegateProxy. A null binder leaves the
                // delegate null, and MapController still receives it.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (localInterface instanceof GoogleMapDelegate) {
                    mapDelegate = (GoogleMapDelegate) localInterface;
                } else {
                    mapDelegate = new GoogleMapDelegateProxy(binder);
                }
            }

            ((MapReadyAdapter) this).callback.onMapReady(new MapController(mapDelegate));
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
