/*
 * Client side of the camera-update factory binder: newLatLngZoom writes its arguments, runs one
 * remote transaction and unwraps the binder that comes back.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import mapsapi.ParcelCodec;
import remote.BaseProxy;

public final class CameraUpdateFactoryProxy extends BaseProxy implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        Parcel data = this.obtainData();
        ParcelCodec.writeParcelable(data, latLng);
        data.writeFloat(zoom);
        // Code 9 selects the remote call; parcels are read in write order, so the LatLng must stay
        // ahead of the zoom float.
        Parcel reply = this.transactForReply(9, data);
        IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return cameraUpdate;
    }
}
