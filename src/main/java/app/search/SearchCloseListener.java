package app.search;

import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import internal.Intrinsics;
import mapmodel.RemoteCallException;
import maps.MapController;
import tasks.OnSuccessListener;
import update.UpdateInfo;
import update.UpdateManager;
import update.UpdateOptions;

/**
 * One class covers search closing, the update check result and the map callbacks, each forwarding
 * to the activity.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener, OnSuccessListener,
        MapController.Listener, MapController.EventListener, MapController.UpdateListener {

    public final SearchActivity activity;

    @Override
    public void onSuccess(Object o) {
        SearchActivity activity = this.activity;
        UpdateInfo updateInfo = (UpdateInfo) o;
        int classFlag = SearchActivity.CLASS_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts the update flow when an update is available and the requested update type is allowed.
        if (updateInfo.updateAvailability == 2 && updateInfo.pendingIntentFor(UpdateOptions.defaultOptions(1)) != null) {
            // The install listener is registered before the flow starts so progress is reported
            // from the first state change.
            InstallStateListener installStateListener = activity.installStateListener;
            if (installStateListener != null) {
                UpdateManager appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.registerListener(installStateListener);
                }
            }
            UpdateManager appUpdateManager = activity.appUpdateManager;
            if (appUpdateManager != null) {
                // 0 is passed as the update type together with the activity's request code.
                appUpdateManager.startUpdateFlowForResult(updateInfo, 0, activity, activity.updateRequestCode);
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
            throw new RemoteCallException(e);
        }
        View resultsView = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
        Intrinsics.checkNotNullExpressionValue(resultsView, "cityResultRecyclerView");
        // 8 is View.GONE, so the hidden list takes no layout space.
        resultsView.setVisibility(8);
        activity.updateUi(true);
        // Returning false lets SearchView run its default close behavior as well.
        return false;
    }

    public SearchCloseListener(SearchActivity activity, int variant) {
        this.activity = activity;
    }
}
