/*
 * Handles the AddressResponse delivered by a search. A null response is treated as failure: the
 * toolbar progress bar is hidden and a "Erreur de recherche" snackbar is shown. Otherwise the
 * result list is made visible and the progress bar hidden. Each feature is then mapped to a
 * SearchItem, and a new CityAdapter replaces whatever adapter the RecyclerView held. An empty
 * feature list still installs an adapter, backed by an empty list, so earlier results disappear.
 */
package app.search;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelmeren.studio.casdatre.parcelle.model.AddressResponse;
import com.pelmeren.studio.casdatre.parcelle.model.FeaturesResponse;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultCallback extends kotlin.jvm.internal.Lambda<Unit> implements Function1<AddressResponse, Unit> {
    public final SearchActivity searchActivity;

    @Override
    public Unit invoke(AddressResponse val) {
        // A null response is the only failure case handled here; the error path does not touch the
        // result list's visibility or adapter.
        if (val == null) {
            final SearchActivity activity = this.searchActivity;
            ProgressBar toolbarprogress = (ProgressBar) activity.findViewById(R.id.toolbarprogress);
            Intrinsics.checkNotNullExpressionValue(toolbarprogress, "toolbarprogress");
            toolbarprogress.setVisibility(View.GONE);
            // The CLOSE action does nothing itself; tapping it
            // only dismisses the bar.
            final Snackbar snackbar = Snackbar.make((CoordinatorLayout) activity.findViewById(R.id.coordinator), "Erreur de recherche", Snackbar.LENGTH_LONG);
            snackbar.setAction("CLOSE", NoOpClickListener.INSTANCE);
            // The action text colour is read from the platform holo_red_light resource.
            snackbar.setActionTextColor(activity.getResources().getColor(android.R.color.holo_red_light));
            snackbar.show();
        } else {
            final SearchActivity activity4 = this.searchActivity;
            RecyclerView cityResultRecyclerView = (RecyclerView) activity4.findViewById(R.id.cityResultRecyclerView);
            Intrinsics.checkNotNullExpressionValue(cityResultRecyclerView, "cityResultRecyclerView");
            // The list is made visible before the emptiness check, so it is shown even when no
            // features came back.
            cityResultRecyclerView.setVisibility(View.VISIBLE);
            ProgressBar toolbarprogress2 = (ProgressBar) activity4.findViewById(R.id.toolbarprogress);
            Intrinsics.checkNotNullExpressionValue(toolbarprogress2, "toolbarprogress");
            toolbarprogress2.setVisibility(View.GONE);
            if (val.getFeatures().isEmpty()) {
                Log.d("SEARCH", "empty");
                // A fresh adapter over an empty list clears earlier results. It uses the same
                // extra arguments as the non-empty branch.
                RecyclerView.Adapter adapter = new CityAdapter(new ArrayList<SearchItem>(), activity4, false, 4);
                RecyclerView recyclerView = (RecyclerView) activity4.findViewById(R.id.cityResultRecyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                Log.d("SEARCH", "val = " + val);
                final Iterable<FeaturesResponse> features = val.getFeatures();
                // collectionSizeOrDefault gives the feature count when features is a Collection
                // and 10 otherwise, which sizes the list up front.
                Collection<SearchItem> items = new ArrayList<SearchItem>(CollectionsKt.collectionSizeOrDefault(features, 10));
                Iterator<FeaturesResponse> it = features.iterator();
                while (it.hasNext()) {
                    // For each feature, the label is "name - details". The type is 0 only when the
                    // type string equals "municipality". Coordinates are built by passing element
                    // 1 first and element 0 second, so ["2.35","48.85"] becomes
                    // Coordinates("48.85","2.35").
                    final FeaturesResponse res = it.next();
                    // Only non-municipality results carry coordinates
                    items.add(new SearchItem((!Intrinsics.areEqual(res.getProperties().getType(), "municipality")) ? 1 : 0, res.getProperties().getName() + " - " + res.getProperties().getDetails(), res.getProperties().getCityCode(), (!Intrinsics.areEqual(res.getProperties().getType(), "municipality")) ? new Coordinates((String) res.getGeometry().getCoordinates().get(1), (String) res.getGeometry().getCoordinates().get(0)) : null));
                }
                Collection<SearchItem> mappedItems = items;
                // The items are copied into a mutable list before being handed to CityAdapter.
                final List cityItems = CollectionsKt.toMutableList(mappedItems);
                RecyclerView.Adapter adapter2 = new CityAdapter(cityItems, activity4, false, 4);
                RecyclerView recyclerView2 = (RecyclerView) activity4.findViewById(R.id.cityResultRecyclerView);
                recyclerView2.setAdapter(adapter2);
            }
        }
        // Both branches return Unit, as Function1 requires a result.
        return Unit.INSTANCE;
    }

    public SearchResultCallback(final SearchActivity activity) {
        super(1);
        this.searchActivity = activity;
    }
}
