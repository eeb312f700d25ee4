/*
 * Runnable whose action code picks one SearchActivity task. Code 0 reads the map's current
 * location and, if there is one, submits the query "ma position" in the search view. Code 1
 * refreshes the activity, and code 2 shows a filter tip over the size container. Any other code
 * may start an in-app review. Each task touches the activity's views or preferences.
 */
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

import app.search.LocationHolder;

import kotlin.jvm.internal.Intrinsics;

import mapclient.MapController;

import app.prefs.PreferenceStore;

import com.google.android.gms.maps.model.RuntimeRemoteException;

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
                    throw new RuntimeRemoteException(e);
                }
                // The location is stored even when it is null, so a failed lookup clears any
                // earlier value.
                LocationHolder.lastLocation = location;
                // With no fix yet, a long toast (duration 1) asks the user to wait until their
                // position is shown, and no search is made.
                if (location == null) {
                    Toast.makeText(searchActivity, "impossible de récupérer votre position, veuillez attendre que votre possition soit affiché", 1).show();
                    return;
                }
                searchActivity.getFirebaseAnalytics().logEvent("on_search_position", new Bundle());
                SearchView searchView = searchActivity.searchView;
                // setIconified(false) expands the search view before the query is set. When the
                // view is null, both steps are skipped.
                if (searchView != null) {
                    searchView.setIconified(false);
                }
                SearchView searchView2 = searchActivity.searchView;
                if (searchView2 == null) {
                    return;
                }
                // The second argument, true, submits the query at once instead of only filling in
                // the text.
                searchView2.setQuery("ma position", true);
                return;
            case 1:
                SearchActivity searchActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(searchActivity2, "this$0");
                searchActivity2.refresh(true);
                return;
            case 2:
                SearchActivity searchActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(searchActivity3, "this$0");
                LinearLayout linearLayout = searchActivity3.findViewById(R.id.minMaxContainer);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "minMaxContainer");
                SearchActivity.Companion.showTip(searchActivity3, "Vous pouvez filtrer les parcelles par taille, pour limiter le nombre de résultats", linearLayout, 2500L, DismissType.anywhere);
                return;
            default:
                final SearchActivity searchActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(searchActivity4, "this$0");
                PreferenceStore appPreferences = searchActivity4.preferences;
                if (appPreferences != null) {
                    // Once the stored counter reaches 5 or more, it is reset to 0 before the
                    // review flow is requested. The request is therefore tried again only after
                    // the counter climbs back to 5.
                    if (appPreferences.preferences.getInt("com.pelmeren.studio.open.number", 0) >= 5) {
                        appPreferences.preferences.edit().putInt("com.pelmeren.studio.open.number", 0).apply();
                        Context applicationContext = searchActivity4.getApplicationContext();
                        // The review manager uses the application context when there is one, and
                        // falls back to the activity when it is null.
                        Context context = applicationContext == null ? searchActivity4 : applicationContext;
                        final ReviewManager manager = ReviewManagerFactory.create(context);
                        Task<ReviewInfo> flow = manager.requestReviewFlow();
                        Intrinsics.checkNotNullExpressionValue(flow, "manager.requestReviewFlow()");
                        flow.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                            @Override
                            public final void onComplete(Task<ReviewInfo> task) {
                                // Launching needs the activity and the ReviewInfo from a
                                // successful request. A failed request is dropped without any
                                // notice.
                                if (task.isSuccessful()) {
                                    manager.launchReviewFlow(searchActivity4, task.getResult());
                                }
                            }
                        });
                    }
                    return;
                }
                // Reached only when preferences is null: reports the uninitialized lateinit
                // property and throws.
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
        }
    }
}
