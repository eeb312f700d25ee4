/*
 * Client proxy that forwards the compass and my-location-button switches to the remote UI
 * settings; each setter writes one int and sends one transaction without reading a reply.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import mapsapi.ParcelCodec;
import remote.BaseProxy;

public final class UiSettingsDelegateProxy extends BaseProxy implements UiSettingsDelegate {

    public UiSettingsDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
    }

    @Override
    public final void setCompassEnabled(boolean enabled) {
        Parcel data = this.obtainData();
        int initMarker = ParcelCodec.initMarker;
        // The boolean travels as int 1 or 0; code 2 targets the compass and code 3 the
        // my-location button.
        data.writeInt(enabled ? 1 : 0);
        this.transactAndRecycle(2, data);
    }

    @Override
    public final void setMyLocationButtonEnabled(boolean enabled) {
        Parcel data = this.obtainData();
        int initMarker = ParcelCodec.initMarker;
        data.writeInt(enabled ? 1 : 0);
        // Same encoding as setCompassEnabled, differing only in transaction code 3.
        this.transactAndRecycle(3, data);
    }
}
