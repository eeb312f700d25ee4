package mapsapi;

import android.os.IBinder;

import ipc.BaseStub;

/** Base of the polygon delegates served in this process. */
public abstract class ShapeDelegateStub extends BaseStub implements ShapeDelegate {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

    public ShapeDelegateStub() {
        super(DESCRIPTOR, 1);
    }

    /** Only shapes living in this process are served; a remote binder gives null. */
    public static ShapeDelegate asInterface(IBinder binder) {
        return binder == null ? null : (ShapeDelegate) binder.queryLocalInterface(DESCRIPTOR);
    }
}
