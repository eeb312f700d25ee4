/*
 * Remote projection whose one call reports the visible map region as a VisibleRegion.
 */
package app.maps.delegate;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
    @RecentlyNonNull
    VisibleRegion getVisibleRegion();
}
