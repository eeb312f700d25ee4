/*
 * Click handler that opens a map at fixed coordinates, captured when the listener is created. It
 * passes those coordinates to Extensions.openMap together with the price details activity.
 */
package app.map;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;

import app.util.Extensions;
import kotlin.jvm.internal.Intrinsics;

public final class MapOpenClickListener implements View.OnClickListener {

    public final PriceDetailsActivity activity;
    /**
     * Values stay as given at construction, so later clicks reopen the same point.
     */
    public final double latitude;
    public final double longitude;

    public MapOpenClickListener(PriceDetailsActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final void onClick(View v) {

        PriceDetailsActivity activity = this.activity;


        double latitude = this.latitude;

        double longitude = this.longitude;


        Intrinsics.checkNotNullParameter(activity, "this$0");

        // LatLng takes latitude first, then longitude.
        Extensions.openMap(activity, new LatLng(latitude, longitude));

    }
}
