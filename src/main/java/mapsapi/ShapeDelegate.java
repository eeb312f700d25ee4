package mapsapi;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** A shape drawn on the map (the polygon delegate). */
public interface ShapeDelegate extends IInterface {
    void setFillColor(int color);

    IObjectWrapper getTag();

    void setTag(IObjectWrapper tag);

    List<LatLng> getPoints() throws RemoteException;

    void remove();
}
