/*
 * Receives map-click transactions from the remote map and, for code 1, clears the search screen's
 * selection; any other code is reported unhandled by returning false.
 */
package app.maps.delegate;

import android.os.Parcel;

import app.search.SearchCloseListener;

import com.google.android.gms.maps.model.LatLng;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import ipc.BaseStub;
import kotlin.jvm.internal.Intrinsics;
import mapclient.MapClickAdapter;
import mapsapi.ParcelCodec;

public abstract class OnMapClickListenerStub extends BaseStub implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            LatLng latLng = ParcelCodec.readParcelable(data, LatLng.CREATOR);
            // This only works when the stub is a MapClickAdapter whose listener is a
            // SearchCloseListener; any other subclass fails the casts with ClassCastException.
            SearchActivity activity = ((SearchCloseListener) ((MapClickAdapter) this).listener).activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.clearSelection(false);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
