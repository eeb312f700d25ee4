/*
 * Search-screen callbacks bound to one SearchActivity. onSuccess receives the result of the Play
 * update check. When a flexible update may be installed, it registers the activity's install
 * listener and launches the update flow. onClose runs when the search field closes. It wipes the
 * map, resets the shown parcels, refreshes the town view, hides the results list and brings back
 * the bottom sheet.
 */
package app.search;

import android.content.IntentSender;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import app.mortgage.CityStore;
import kotlin.collections.SetsKt;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import mapclient.MapController;

public final class SearchCloseListener implements SearchView.OnCloseListener, OnSuccessListener<AppUpdateInfo>,
        MapController.MapClickListener, MapController.PolygonClickListener {

    public final SearchActivity activity;

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        SearchActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts the update flow when an update is available and the requested update type is allowed.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
            // The install listener is registered before the flow starts, so the DOWNLOADED state
            // that InstallStateListener waits for is not missed.
            InstallStateListener installStateListener = activity.installStateListener;
            if (installStateListener != null) {
                AppUpdateManager appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.registerListener(installStateListener);
                }
            }
            AppUpdateManager appUpdateManager = activity.appUpdateManager;
            if (appUpdateManager != null) {
                try {
                    // updateRequestCode identifies this request when the result comes back to the
                    // activity; with no manager, no flow starts and no error is reported.
                    appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, activity.updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // onSuccess cannot declare the checked exception, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public boolean onClose() {
        SearchActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MapController map = activity.getMap();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Clears the map through its delegate; a RemoteException from it is rethrown unchecked
            // as RuntimeRemoteException.
            map.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The map no longer shows any parcel: the filter starts again from none and redraws the town.
        CityStore.displayed = SetsKt.emptySet();
        // The activity's polygon list is emptied as well, so it matches the now empty map before
        // refresh(false) runs.
        activity.getPolygons().clear();
        activity.refresh(false);
        View resultsView = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
        Intrinsics.checkNotNullExpressionValue(resultsView, "cityResultRecyclerView");
        resultsView.setVisibility(View.GONE);
        activity.toggleBottomSheet(true);
        // Returning false keeps SearchView's default close handling, which clears the query and
        // collapses the field.
        return false;
    }

    public SearchCloseListener(SearchActivity activity, int variant) {
        this.activity = activity;
    }
}
