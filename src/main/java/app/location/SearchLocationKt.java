/*
 * Starts a search centred on the user's position once the fine location permission is held. If GPS
 * is off, it first sends a settings request through the fused client, and a successful result
 * continues along the same path. The search itself runs later, in SearchRunnable action 0, after a
 * short delay that gives the map time to get a position.
 */
package app.location;

import android.app.Activity;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import adapters.ListenerBridge;

import apicall.TaskCall;

import app.locationapi.GoogleApiBase;

import checks.SettingsCall;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import geo.SettingsRequest;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import taskapi.FailureEntry;
import com.google.android.gms.tasks.TaskExecutors;
import taskapi.PendingTask;
import taskapi.PendingTaskImpl;
import taskapi.SuccessEntry;

public final class SearchLocationKt {
    public static final void requestLocation(final SearchActivity searchActivity) {
        LocationHelper locationHelper = new LocationHelper(searchActivity);
        LocationHelper.ResultListener resultListener = new LocationHelper.ResultListener() {
            @Override
            public void onResult(boolean z) {
                // The boolean result is ignored, so any success continues to the delayed search.
                launchSearchWithMyLocation(searchActivity);
            }
        };
        // When GPS is already on, no settings request is needed.
        if (locationHelper.locationManager.isProviderEnabled("gps")) {
            launchSearchWithMyLocation(searchActivity);
            return;
        }
        GoogleApiBase client = locationHelper.fusedClient;
        SettingsRequest settingsRequest = locationHelper.settingsRequest;
        Objects.requireNonNull(client);
        // Builds the API call that runs the settings check with settingsRequest, then sends it
        // through the fused client.
        TaskCall.Builder builder = new TaskCall.Builder<>(null);
        builder.runner = new SettingsCall(settingsRequest);
        builder.methodKey = 2426;
        PendingTask pendingTask = client.doApiCall(0, builder.build());
        Activity activity = (Activity) locationHelper.context;
        ListenerBridge successBridge = new ListenerBridge(resultListener);
        PendingTaskImpl taskImpl = (PendingTaskImpl) pendingTask;
        Objects.requireNonNull(taskImpl);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Success goes to resultListener and failure goes to the LocationHelper itself. Both
        // entries use the main-thread executor and are registered with the activity's lifecycle
        // callback.
        SuccessEntry successEntry = new SuccessEntry<>(executor, successBridge);
        taskImpl.listeners.add(successEntry);
        PendingTaskImpl.LifecycleCallback.forActivity(activity).register(successEntry);
        taskImpl.flushListeners();
        Activity failureActivity = (Activity) locationHelper.context;
        ListenerBridge failureBridge = new ListenerBridge(locationHelper);
        FailureEntry failureEntry = new FailureEntry<>(executor, failureBridge);
        taskImpl.listeners.add(failureEntry);
        PendingTaskImpl.LifecycleCallback.forActivity(failureActivity).register(failureEntry);
        taskImpl.flushListeners();
    }

    public static final void requestLocationPermission(SearchActivity searchActivity) {
        Intrinsics.checkNotNullParameter(searchActivity, "<this>");
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the system permission
        // dialog is requested instead and nothing else happens here.
        if (ContextCompat.checkSelfPermission(searchActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            requestLocation(searchActivity);
        } else {
            searchActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 69);
        }
    }

    public static final void launchSearchWithMyLocation(SearchActivity searchActivity) {
        long delay;
        Intrinsics.checkNotNullParameter(searchActivity, "<this>");
        try {
            // Wait longer when no location is known yet.
            delay = searchActivity.getMap().delegate.getMyLocation() == null ? 2000L : 500L;
            // Duration 0 is Toast.LENGTH_SHORT. The message tells the user their position is being
            // fetched.
            Toast.makeText(searchActivity, "Récupération de votre position", 0).show();
            // A Handler created with no arguments binds to the calling thread's looper, so this
            // must run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new SearchRunnable(searchActivity, 0), delay);
        } catch (RemoteException e) {
            // Remote failures from the map are rethrown as unchecked exceptions.
            throw new RuntimeRemoteException(e);
        }
    }
}
