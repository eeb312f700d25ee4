package app.maps.delegate;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import mapmodel.RegionBounds;

/**
 * Projection of the current camera; getVisibleRegion gives the bounds now on screen.
 */
public interface ProjectionDelegate extends IInterface {
    @RecentlyNonNull
    RegionBounds getVisibleRegion();
}
