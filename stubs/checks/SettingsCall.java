// Stand-in for the location settings client's checkLocationSettings remote call: runs the settings check of the
// given request on the location client, which completes the task.
package checks;

import apicall.TaskCall;
import app.locationapi.LocationClient;
import com.google.android.gms.location.LocationSettingsResponse;
import geo.SettingsRequest;
import taskapi.PendingTaskImpl;

public final class SettingsCall implements TaskCall.Runner<LocationClient, LocationSettingsResponse> {
    private final SettingsRequest request;

    public SettingsCall(SettingsRequest request) {
        this.request = request;
    }

    @Override
    public void run(LocationClient client, PendingTaskImpl<LocationSettingsResponse> task) {
        client.checkLocationSettings(request, task);
    }
}
