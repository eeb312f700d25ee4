package app.map;

import android.widget.TextView;

import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

/**
 * Posted on the UI thread by AddressFetchCoroutine when the reverse lookup fails: the address label
 * falls back to the parcel's first point, as AddressLabelUpdater does when no address is found.
 */
public final class CoordinatesLabelUpdater implements Runnable {

    public final PriceDetailsActivity activity;

    public CoordinatesLabelUpdater(PriceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Double[] point = activity.getGeometry().getGeometry().getCoordinates()[0][0];
        ((TextView) activity.findViewById(R.id.parcelleId)).setText(point[1] + " - " + point[0]);
    }
}
