/*
 * Runs on the UI thread and writes the result of a reverse-address lookup into the parcelleId text
 * view of the price details screen. It shows the first address label, or the coordinates if the
 * lookup found no address.
 */
package app.map;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmeren.studio.casdatre.parcelle.model.AddressResponse;
import com.pelmeren.studio.casdatre.parcelle.model.FeaturesResponse;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

public final class AddressLabelUpdater implements Runnable {

    public final PriceDetailsActivity activity;
    /**
     * The parsed reverse-geocoding reply; its features list is read, and an empty list triggers
     * the coordinate fallback.
     */
    public final AddressResponse addressResponse;
    /**
     * Kept only for the fallback text, since the reply itself is not used to rebuild coordinates.
     */
    public final double latitude;
    public final double longitude;

    public AddressLabelUpdater(PriceDetailsActivity activity, AddressResponse addressResponse, double latitude, double longitude) {
        this.activity = activity;
        this.addressResponse = addressResponse;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Must run on the UI thread, because it calls setText on a view of the activity.
     */
    public final void run() {


        AppCompatActivity activity = this.activity;
        AddressResponse addressResponse = this.addressResponse;
        double latitude = this.latitude;
        double longitude = this.longitude;

            // Only the first feature's label is shown. With no features the label falls back
            // to the raw coordinates, e.g. 48.85 and 2.35 give "48.85 - 2.35".
            String text = !addressResponse.getFeatures().isEmpty() ?
                    ((FeaturesResponse) addressResponse.getFeatures().get(0)).getProperties().getLabel() :
                    (latitude + " - " + longitude);
            ((TextView) activity.findViewById(R.id.parcelleId)).setText(text);

    }
}
