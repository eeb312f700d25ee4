/*
 * Forwards each polygon call to its ShapeDelegate, adding only exception conversion and tag
 * wrapping.
 */
package mapmodel;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

import mapsapi.ShapeDelegate;

/** A polygon on the map, as returned by MapController.addPolygon. */
public final class ShapeHandle {
    public final ShapeDelegate delegate;

    public ShapeHandle(ShapeDelegate delegate) {
        this.delegate = delegate;
    }

    public List<LatLng> getPoints() {
        // A RemoteException becomes the unchecked RuntimeRemoteException, so callers of getPoints
        // need no try block.
        try {
            return delegate.getPoints();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setFillColor(int color) {
        delegate.setFillColor(color);
    }

    public Object getTag() {
        return ObjectWrapper.unwrap(delegate.getTag());
    }

    /**
     * The tag crosses the delegate interface inside an ObjectWrapper; getTag unwraps it back into
     * the object set here.
     */
    public void setTag(Object tag) {
        delegate.setTag(ObjectWrapper.wrap(tag));
    }

    public void remove() {
        delegate.remove();
    }
}
