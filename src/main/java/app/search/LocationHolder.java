/*
 * Keeps the last known location in a process-wide static field, which starts out null.
 */
package app.search;

import android.location.Location;

public final class LocationHolder {
    public static Location lastLocation;
}
