package mapclient;

import com.google.android.gms.dynamic.IObjectWrapper;

/** A camera move made by CameraUpdateFactory, for MapController.moveCamera or animateCamera. */
public final class CameraUpdate {
    public final IObjectWrapper wrapped;

    CameraUpdate(IObjectWrapper wrapped) {
        this.wrapped = wrapped;
    }
}
