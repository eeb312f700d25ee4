// Stand-in for Google Play services' location settings client (SettingsClient), absent on this host. It answers
// the settings check (checks.SettingsCall, run through the client base GoogleApiBase) from Android's LocationManager:
// success while the GPS provider is on; otherwise a resolvable failure whose resolution opens the system location
// settings.
package app.locationapi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import geo.SettingsRequest;
import taskapi.PendingTaskImpl;

public final class LocationClient extends GoogleApiBase {
    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void checkLocationSettings(SettingsRequest request, PendingTaskImpl<LocationSettingsResponse> task) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps) {
            LocationSettingsStates states = new LocationSettingsStates(true, network, false, true, network, false);
            task.setResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
            return;
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        task.setException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "GPS is off", resolution)));
    }
}
