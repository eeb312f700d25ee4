// Stand-in for Play services' LocationSettingsRequest (the settings client's request): the location requests to
// check, whether to always show the dialog, whether BLE is needed, and the configuration extension (none here).
package geo;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class SettingsRequest {
    public final List<LocationRequest> locationRequests;
    public final boolean alwaysShow;
    public final boolean needBle;
    public final Object configExtension;

    public SettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow, boolean needBle, Object configExtension) {
        this.locationRequests = locationRequests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.configExtension = configExtension;
    }
}
