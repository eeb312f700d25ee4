/*
 * Client proxy for the remote projection: getVisibleRegion sends transaction 3 with no arguments
 * and decodes the reply with VisibleRegion.CREATOR.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.VisibleRegion;

import mapsapi.ParcelCodec;
import remote.BaseProxy;

public final class ProjectionDelegateProxy extends BaseProxy implements ProjectionDelegate {
    public ProjectionDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate", 3);
    }

    @Override
    public final VisibleRegion getVisibleRegion() {
        Parcel reply = this.transactForReply(3, this.obtainData());
        VisibleRegion region = ParcelCodec.readParcelable(reply, VisibleRegion.CREATOR);
        // The region is decoded before the reply is recycled.
        reply.recycle();
        return region;
    }
}
