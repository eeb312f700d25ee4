/*
 * Receives camera-change binder calls and forwards the decoded camera position to a
 * MapController.OnCameraChangeListener.
 */
package mapclient;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;

import app.maps.delegate.OnCameraChangeListener;
import ipc.BaseStub;
import mapsapi.ParcelCodec;

/** Code 1 is a camera change carrying the new camera position. */
public final class CameraChangeAdapter extends BaseStub implements OnCameraChangeListener {
    public final MapController.OnCameraChangeListener listener;

    public CameraChangeAdapter(MapController.OnCameraChangeListener listener) {
        // The descriptor is the interface token BaseStub checks on every call up to
        // LAST_CALL_TRANSACTION.
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 1);
        this.listener = listener;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        // ParcelCodec reads a presence int first, so a 0 delivers null to the listener.
        listener.onCameraChange(ParcelCodec.readParcelable(data, CameraPosition.CREATOR));
        reply.writeNoException();
        return true;
    }
}
