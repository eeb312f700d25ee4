package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import completion.CompletionListener;

import guide.DismissMode;

import app.search.LocationHolder;

import intrinsics.Intrinsics;

import maps.MapController;

import prefs.AppPreferences;

import remote.RemoteCallException;

import review.ReviewClient;
import review.ReviewDetails;
import review.ReviewService;

import services.ReviewRequest;
import services.StatusException;

import support.Logger;

import tasks.TaskResult;
import tasks.TaskResultSource;
import tasks.TaskResults;

/**
 * Runs one of several SearchActivity tasks chosen by action: 0 searches at the current position, 1
 * refreshes, 2 shows the size-filter hint, and any other value may request an in-app review.
 */
public final class SearchRunnable implements Runnable {
    public final int action;
    public final SearchActivity activity;

    public SearchRunnable(SearchActivity searchActivity, int i) {
        this.action = i;
        this.activity = searchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                SearchActivity searchActivity = this.activity;
                Intrinsics.checkNotNullParameter(searchActivity, "$this_launchSearchWithMyLocation");
                MapController map = searchActivity.getMap();
                Location location;
                try {
                    location = map.delegate.getMyLocation();
                } catch (RemoteException e) {
                    // run() cannot throw a checked RemoteException, so it is rethrown unchecked.
                    throw new RemoteCallException(e);
                }
                // Stored even when null, so a failed lookup replaces any earlier location.
                LocationHolder.lastLocation = location;
                // No position yet: the user is told to wait and no search starts.
                if (location == null) {
                    Toast.makeText(searchActivity, "impossible de récupérer votre position, veuillez attendre que votre possition soit affiché", 1).show();
                    return;
                }
                searchActivity.getAnalytics().logEvent("on_search_position", new Bundle());
                SearchView searchView = searchActivity.searchView;
                if (searchView != null) {
                    // The search view is expanded before the query is set.
                    searchView.setIconified(false);
                }
                SearchView searchView2 = searchActivity.searchView;
                if (searchView2 == null) {
                    return;
                }
                // Passing true submits the query, so the search starts immediately.
                searchView2.setQuery("ma position", true);
                return;
            case 1:
                SearchActivity searchActivity2 = this.activity;
                int mode = SearchActivity.MODE;
                Intrinsics.checkNotNullParameter(searchActivity2, "this$0");
                searchActivity2.refresh(true);
                return;
            case 2:
                SearchActivity searchActivity3 = this.activity;
                int hintMode = SearchActivity.MODE;
                Intrinsics.checkNotNullParameter(searchActivity3, "this$0");
                LinearLayout linearLayout = (LinearLayout) searchActivity3.findViewById(R.id.minMaxContainer);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "minMaxContainer");
                SearchActivity.showHint(searchActivity3, "Vous pouvez filtrer les parcelles par taille, pour limiter le nombre de résultats", linearLayout, 0L, DismissMode.anywhere, 4);
                return;
            default:
                final SearchActivity searchActivity4 = this.activity;
                int reviewMode = SearchActivity.MODE;
                Intrinsics.checkNotNullParameter(searchActivity4, "this$0");
                AppPreferences appPreferences = searchActivity4.preferences;
                if (appPreferences != null) {
                    // Once the stored count reaches 5 it is reset to 0 and a review is requested;
                    // below 5 nothing happens.
                    if (appPreferences.preferences.getInt("com.pelmeren.studio.open.number", 0) >= 5) {
                        appPreferences.preferences.edit().putInt("com.pelmeren.studio.open.number", 0).apply();
                        Context applicationContext = searchActivity4.getApplicationContext();
                        Context context = applicationContext == null ? searchActivity4 : applicationContext;
                        final ReviewClient manager = new ReviewClient(new ReviewService(context));
                        ReviewService service = manager.service;
                        Logger logger = ReviewService.logger;
                        logger.debug("requestInAppReview (%s)", service.name);
                        TaskResult flow;
                        // Without a store connection the flow fails at once, and the listener
                        // below then does nothing.
                        if (service.connection == null) {
                            logger.error("Play Store app is either not installed or not the official version");
                            flow = TaskResults.failed(new StatusException(-1, 2));
                        } else {
                            TaskResultSource source = new TaskResultSource<>();
                            service.connection.post(new ReviewRequest(service, source, source), source);
                            flow = source.result;
                        }
                        Intrinsics.checkNotNullExpressionValue(flow, "manager.requestReviewFlow()");
                        flow.addOnCompleteListener(new CompletionListener() {
                            @Override
                            public final void onComplete(TaskResult task) {
                                // The review is launched only if the request succeeded; failures
                                // are ignored.
                                if (task.isSuccessful()) {
                                    manager.launchReview(searchActivity4, (ReviewDetails) task.getResult());
                                }
                            }
                        });
                    }
                    return;
                }
                // Reached only when preferences is still null, and it throws instead of
                // continuing.
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
        }
    }
}
