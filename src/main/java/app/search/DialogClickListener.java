/*
 * Handles clicks in the search screen's dialogs, acting on the SearchActivity it was built with.
 * The variant passed to the constructor fixes the behavior for the listener's lifetime. The which
 * argument, the index of the clicked entry, matters only on the map type path.
 */
package app.search;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.maps.GoogleMap;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import kotlin.jvm.internal.Intrinsics;
import mapclient.MapController;

/** Dialog listener: variant 0 closes the app, any other variant applies the chosen map type. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final SearchActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (variant) {
            case 0:
                {
                    Activity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Finishes the activity and removes its task from the recent-apps list, so the
                    // app closes without this branch dismissing the dialog.
                    activity.finishAndRemoveTask();
                    return;
                }
            default:
                {
                    SearchActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // getMap is read when the click happens, not when the listener is built, so
                    // the current map controller receives the new type.
                    MapController map = activity.getMap();
                    // Maps the selected dialog entry to a map type.
                    int mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    // Index 0 gives normal, 1 satellite, 2 keeps terrain, 3 hybrid, and any other
                    // index falls back to normal.
                    if (which != 0) {
                        if (which == 1) {
                            mapType = GoogleMap.MAP_TYPE_SATELLITE;
                        } else if (which != 2) {
                            // Example: which 3 passes which != 0, fails which == 1, passes which
                            // != 2 and gets hybrid here; which 7 reaches the last else and gets
                            // normal.
                            if (which == 3) {
                                mapType = GoogleMap.MAP_TYPE_HYBRID;
                            } else {
                                mapType = GoogleMap.MAP_TYPE_NORMAL;
                            }
                        }
                    } else {
                        mapType = GoogleMap.MAP_TYPE_NORMAL;
                    }
                    map.setMapType(mapType);
                    dialogInterface.dismiss();
                    return;
                }
        }
    }

    public DialogClickListener(SearchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
