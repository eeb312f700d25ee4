package app.maps.delegate;

import android.os.IInterface;

/**
 * Switches for the map's built-in compass and zoom control widgets.
 */
public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled(boolean enabled);
    void setZoomControlsEnabled(boolean enabled);
}
