package app.maps.delegate;

import android.os.IInterface;

/**
 * Switches for the map's built-in compass and my-location button.
 */
public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled(boolean enabled);
    void setMyLocationButtonEnabled(boolean enabled);
}
