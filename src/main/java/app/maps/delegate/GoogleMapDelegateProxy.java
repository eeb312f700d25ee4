/*
 * Client side of a Binder interface for a map delegate. Each method packs its arguments into a
 * parcel from obtainData and sends it under a fixed transaction code. Calls that expect no answer
 * go through transactAndRecycle, and queries go through transactForReply and then read the reply.
 * Four private helpers cover the repeated shapes: one int argument, one interface argument, a
 * returned binder, and a Parcelable options object answered by a shape binder. Each reply is read
 * before it is recycled.
 */
package app.maps.delegate;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import mapsapi.ParcelCodec;
import mapsapi.ShapeDelegate;
import mapsapi.ShapeDelegateStub;
import remote.BaseProxy;

/** Map delegate living in another process; the codes are those of the remote IGoogleMapDelegate. */
public final class GoogleMapDelegateProxy extends BaseProxy implements GoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }

    @Override
    public Location getMyLocation() {
        // The location is read with Location.CREATOR before the reply is recycled, because a
        // recycled parcel can no longer be read.
        Parcel reply = transactForReply(23, obtainData());
        Location location = ParcelCodec.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public void clear() {
        transactAndRecycle(14, obtainData());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // A parcel is read back in the order it was written, so the insets must stay in left, top,
        // right, bottom order; swapping two writes would shift the padding.
        Parcel data = obtainData();
        data.writeInt(left);
        data.writeInt(top);
        data.writeInt(right);
        data.writeInt(bottom);
        transactAndRecycle(39, data);
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) {
        sendInterface(5, cameraUpdate);
    }

    @Override
    public CameraPosition getCameraPosition() {
        Parcel reply = transactForReply(1, obtainData());
        CameraPosition position = ParcelCodec.readParcelable(reply, CameraPosition.CREATOR);
        reply.recycle();
        return position;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // A boolean crosses the Binder as an int: true is sent as 1 and false as 0.
        sendInt(22, enabled ? 1 : 0);
    }

    @Override
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        sendInterface(37, listener);
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        sendInterface(27, listener);
    }

    @Override
    public ShapeDelegate addPolygon(PolygonOptions options) {
        // Polygons and markers share addShape and differ only by their code, 10 here and 11 for
        // markers.
        return addShape(10, options);
    }

    @Override
    public int getMapType() {
        Parcel reply = transactForReply(15, obtainData());
        int mapType = reply.readInt();
        reply.recycle();
        return mapType;
    }

    @Override
    public void setMapType(int mapType) {
        sendInt(16, mapType);
    }

    @Override
    public UiSettingsDelegate getUiSettings() {
        // The UI settings sit behind their own binder, fetched under code 25 and wrapped in a new
        // proxy on every call.
        return new UiSettingsDelegateProxy(readBinder(25));
    }

    @Override
    public ShapeDelegate addMarker(MarkerOptions options) {
        return addShape(11, options);
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        sendInterface(4, cameraUpdate);
    }

    @Override
    public ProjectionDelegate getProjection() {
        // Like getUiSettings, each call fetches the binder again (code 26) and wraps it in a new
        // proxy.
        return new ProjectionDelegateProxy(readBinder(26));
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        sendInterface(28, listener);
    }

    @Override
    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        sendInterface(85, listener);
    }

    private void sendInt(int code, int value) {
        Parcel data = obtainData();
        data.writeInt(value);
        transactAndRecycle(code, data);
    }

    private void sendInterface(int code, IInterface value) {
        Parcel data = obtainData();
        // writeStrongInterface sends the value's binder, or null when the value is null, so the
        // remote side can call back into this process.
        data.writeStrongInterface(value);
        transactAndRecycle(code, data);
    }

    private IBinder readBinder(int code) {
        Parcel reply = transactForReply(code, obtainData());
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    private ShapeDelegate addShape(int code, android.os.Parcelable options) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, options);
        Parcel reply = transactForReply(code, data);
        // The new shape comes back as a binder, and ShapeDelegateStub.asInterface wraps it before
        // the reply is recycled.
        ShapeDelegate shape = ShapeDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return shape;
    }
}
