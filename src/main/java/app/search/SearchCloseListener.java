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
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import app.mortgage.CityStore;
import kotlin.collections.SetsKt;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import mapclient.MapController;

/**
 * One class covers search closing, the update check result and the map callbacks, each forwarding
 * to the activity.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener, OnSuccessListener,
        MapController.MapClickListener, MapController.PolygonClickListener {

    public final SearchActivity activity;

    @Override
    public void onSuccess(Object o) {
        SearchActivity activity = this.activity;
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        int classFlag = SearchActivity.CLASS_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts the update flow when an update is available and the requested update type is allowed.
        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
            // The install listener is registered before the flow starts so progress is reported
            // from the first state change.
            InstallStateListener installStateListener = activity.installStateListener;
            if (installStateListener != null) {
                AppUpdateManager appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.registerListener(installStateListener);
                }
            }
            AppUpdateManager appUpdateManager = activity.appUpdateManager;
            if (appUpdateManager != null) {
                // 0 is passed as the update type together with the activity's request code.
                try {
                    appUpdateManager.startUpdateFlowForResult(updateInfo, 0, activity, activity.updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // onSuccess cannot declare the checked exception, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Clears the map and hides the results list when the search view closes.
     */
    @Override
    public boolean onClose() {
        SearchActivity activity = this.activity;
        int classFlag = SearchActivity.CLASS_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MapController map = activity.getMap();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            map.delegate.clear();
        } catch (RemoteException e) {
            // The RemoteException is rethrown unchecked because onClose cannot declare it.
            throw new RuntimeRemoteException(e);
        }
        // The map no longer shows any parcel: the filter starts again from none and redraws the town.
        CityStore.displayed = SetsKt.emptySet();
        activity.getPolygons().clear();
        activity.refresh(false);
        View resultsView = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
        Intrinsics.checkNotNullExpressionValue(resultsView, "cityResultRecyclerView");
        // 8 is View.GONE, so the hidden list takes no layout space.
        resultsView.setVisibility(8);
        activity.toggleBottomSheet(true);
        // Returning false lets SearchView run its default close behavior as well.
        return false;
    }

    public SearchCloseListener(SearchActivity activity, int variant) {
        this.activity = activity;
    }
}
