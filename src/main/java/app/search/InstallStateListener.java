/*
 * Watches Play in-app update installation progress for SearchActivity. When a download finishes,
 * it detaches the activity's stored install listener from the update manager. It then shows a
 * snackbar offering a restart, whose action is a ViewClickListener of variant 2 that calls
 * completeUpdate. Every other install status is ignored.
 */
package app.search;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class InstallStateListener implements InstallStateUpdatedListener {

    public final SearchActivity activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        SearchActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(state, "installState");
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Log.d("SearchActivity", "An update has been downloaded");
            // This unregisters the listener stored on the activity, not necessarily this object;
            // the two null checks skip the step when either the listener or the manager was never
            // set.
            InstallStateListener installStateListener = activity.installStateListener;
            if (installStateListener != null) {
                AppUpdateManager appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            }
            // The snackbar is anchored to the coordinator view of the activity's layout;
            // LENGTH_SHORT makes it hide on its own, so the restart action is offered only
            // briefly.
            Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.coordinator), "Application mise \u00e0 jour", Snackbar.LENGTH_SHORT);
            Intrinsics.checkNotNullExpressionValue(snackbar,
                    "make(\n            findViewById(R.id.coordinator),\n            \"Application mise \u00e0 jour\",\n            Snackbar.LENGTH_SHORT\n        )");
            snackbar.setAction("Red\u00e9marrer", new ViewClickListener(activity, 2));
            snackbar.show();
        }
    }

    public InstallStateListener(SearchActivity activity) {
        this.activity = activity;
    }
}
