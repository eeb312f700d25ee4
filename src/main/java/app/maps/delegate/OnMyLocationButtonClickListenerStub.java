/*
 * Handles my-location button clicks sent by the remote map. For code 1 it unpacks a context and an
 * action from the MyLocationButtonAdapter's listener. It runs the action when LocationAccess
 * reports access is available, and otherwise calls UiKt.requestLocationAccess with the context.
 */
package app.maps.delegate;

import android.content.Context;
import android.os.Parcel;

import ipc.BaseStub;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import location.LocationAccess;
import mapclient.MyLocationButtonAdapter;
import mapsapi.ParcelCodec;
import app.ui.UiKt;

public abstract class OnMyLocationButtonClickListenerStub extends BaseStub implements OnMyLocationButtonClickListener {
    public OnMyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The listener pairs the context in first with the action in second.
            androidx.profileinstaller.PairedCallback pair = (androidx.profileinstaller.PairedCallback) ((MyLocationButtonAdapter) this).listener;
            Context context = (Context) pair.first;
            Function0 action = (Function0) pair.second;
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(action, "$action");
            // Run the action only when location access is available, otherwise ask for it
            if (LocationAccess.isAvailable(context)) {
                action.invoke();
            } else {
                UiKt.requestLocationAccess(context);
            }

            reply.writeNoException();
            int initMarker = ParcelCodec.initMarker;
            // Writes 1 as the boolean result, so every handled click reports true to the remote
            // side.
            reply.writeInt(1);
            return true;
        } else {
            return false;
        }
    }
}
