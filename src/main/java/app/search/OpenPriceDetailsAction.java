/*
 * Opens PriceDetailsActivity for a single geometry. It reads the geometry's property id, adds it
 * to an Intent as the string extra EXTRA_GEOMETRY_ID, and starts the activity from the captured
 * SearchActivity.
 */
package app.search;

import android.content.Context;
import android.content.Intent;

import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import java.util.Map;
import java.util.Set;

public final class OpenPriceDetailsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchActivity activity;
    public final GeometryRes geometry;

    @Override
    public Object invoke() {
        // The SearchActivity serves as the Context for both building the Intent and starting it.
        Context activity = this.activity;
        String val = this.geometry.getProperties().getId();
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("EXTRA_GEOMETRY_ID", val));
        Intent intent = new Intent(activity, PriceDetailsActivity.class);
        // The map has exactly one entry, so this loop adds exactly one extra; a null id is still
        // put as a null String extra.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            intent.putExtra((String) entry.getKey(), (String) entry.getValue());
        }
        activity.startActivity(intent);
        // Unit is returned because Function0 requires a value.
        return kotlin.Unit.INSTANCE;
    }

    public OpenPriceDetailsAction(final SearchActivity activity, final GeometryRes geometry) {
        super(0);
        this.activity = activity;
        this.geometry = geometry;
    }
}
