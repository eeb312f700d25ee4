/*
 * Click handler for three search-screen buttons, all tied to one SearchActivity. Opening the
 * search expands the SearchView. The history button shows the results list in place of the sheets
 * and fills it with saved searches. The update action asks the Play update manager to install a
 * downloaded update, which restarts the app.
 */
package app.search;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener of the search screen: variant 0 opens the search field, variant 1 shows the
 * search history, any other variant completes a downloaded update.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int variant;
    public final SearchActivity activity;

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                {
                    SearchActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    SearchView searchView = activity.searchView;
                    // A SearchView that is not yet created makes this a no-op; setIconified(false)
                    // expands the field.
                    if (searchView != null) {
                        searchView.setIconified(false);
                    }
                    return;
                }
            case 1:
                {
                    SearchActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    View resultsView = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
                    Intrinsics.checkNotNullExpressionValue(resultsView, "cityResultRecyclerView");
                    resultsView.setVisibility(View.VISIBLE);
                    activity.hideSheets();
                    RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.cityResultRecyclerView);
                    // History is stored in private preferences as a set of JSON strings, one per
                    // SearchItem; the empty default means a first run shows an empty list.
                    Iterable stringSet = activity.getSharedPreferences("USER_PREFS", 0)
                            .getStringSet("CITY_HISTORY__KEY", new LinkedHashSet<>());
                    List list;
                    if (stringSet == null) {
                        list = null;
                    } else {
                        // Pre-sizes the list to the set's size, or to 10 if the value were not a
                        // Collection.
                        int capacity = CollectionsKt.collectionSizeOrDefault(stringSet, 10);
                        ArrayList items = new ArrayList<>(capacity);
                        for (String json : (Iterable<String>) stringSet) {
                            // Each entry is decoded on its own; a malformed string makes Gson
                            // throw and ends the click after the results view has already been
                            // made visible.
                            items.add((SearchItem) new Gson().fromJson(json, SearchItem.class));
                        }
                        list = CollectionsKt.toMutableList(items);
                    }
                    // Falls back to an empty list if the preferences returned null.
                    List cities = list == null ? new ArrayList<>() : list;
                    // The activity is passed as the CityListener, so tapping a history row reaches
                    // its onCitySelected; true selects the history icon.
                    recyclerView.setAdapter(new CityAdapter(cities, activity, true));
                    return;
                }
            default:
                {
                    SearchActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    AppUpdateManager appUpdateManager = activity.appUpdateManager;
                    if (appUpdateManager != null) {
                        // Reached from the restart snackbar action that InstallStateListener
                        // builds with variant 2.
                        appUpdateManager.completeUpdate();
                    }
                    return;
                }
        }
    }

    public ViewClickListener(SearchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
