/*
 * Replaces the details screen's loading area with the sales list. The spinner is hidden and its
 * container collapsed, then the RecyclerView gets a linear layout manager and an adapter over the
 * list given at construction. Each view is looked up by id at run time, so the activity's content
 * view must already be set.
 */
package app.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.List;

/**
 * Posted on the UI thread by PropertyFetchCoroutine: hides the loader and shows the parcel's sales
 * (an empty list when the fetch failed).
 */
public final class PriceListUpdater implements Runnable {

    public final List<PriceDetailResponse> list;
    public final PriceDetailsActivity activity;

    public PriceListUpdater(List<PriceDetailResponse> list, PriceDetailsActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((ContentLoadingProgressBar) activity.findViewById(R.id.priceListLoader)).hide();
        ((LinearLayout) activity.findViewById(R.id.priceListLoaderContainer)).setVisibility(View.GONE);
        RecyclerView priceList = activity.findViewById(R.id.priceList);
        // Each run sets a new layout manager and adapter, so a second run replaces the list shown
        // rather than adding to it.
        priceList.setLayoutManager(new LinearLayoutManager(activity));
        priceList.setAdapter(new PriceDetailsAdapter(list));
    }
}
