// Stand-in for the Play services holder of the location API handle that the settings client is built on; the handle
// itself is the served LocationServices.API.
package app.locationapi;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationServices;

public final class LocationApiHolder {
    public static final Api<Api.ApiOptions.NoOptions> api = LocationServices.API;

    private LocationApiHolder() {
    }
}
