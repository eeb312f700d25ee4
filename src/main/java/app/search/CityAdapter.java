/*
 * RecyclerView adapter that lists SearchItem results or saved history entries on the search
 * screen. Each row inflates city_item and shows the item's name. It also shows a label and a
 * colored badge chosen by the item's type, and an icon set by showHistory. Tapping a row goes
 * through an ItemClickListener, which passes the item to the CityListener.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    /**
     * The caller's list is stored as given, so later changes to it show only after the adapter is
     * notified.
     */
    public final List<SearchItem> cities;
    public final CityListener listener;
    /**
     * True selects the history icon for every row and false the pin icon; the labels and badges do
     * not depend on it.
     */
    public final boolean showHistory;

    public CityAdapter(List<SearchItem> cities, CityListener listener, boolean showHistory) {
        this.cities = cities;
        this.listener = listener;
        this.showHistory = showHistory;
    }

    public CityAdapter(List list, CityListener cityListener, boolean showHistory, int mask) {
        // Bit 4 of the mask makes showHistory default to false and ignores the given value; for
        // example mask 4 gives false, mask 0 keeps it.
        this(list, cityListener, (mask & 4) != 0 ? false : showHistory);
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public CityViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getItemCount() {
        return this.cities.size();
    }

    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n            R.layout.city_item,\n            parent,\n            false\n        )");
        return new CityViewHolder(view);
    }

    public void onBindViewHolder(CityViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SearchItem thisCity = this.cities.get(position);
        Intrinsics.checkNotNullParameter(thisCity, "item");
        View itemView = holder.itemView;
        ((ImageView) itemView.findViewById(R.id.imageSearch)).setImageResource(this.showHistory ? R.drawable.ic_history_black_24dp : R.drawable.ic_pin_drop_black_24dp);
        ((TextView) itemView.findViewById(R.id.cityName)).setText(thisCity.cityName);
        ((TextView) itemView.findViewById(R.id.cityType)).setText(thisCity.type == 0 ? "Municipalité" : "Adresse");
        // The badge follows the same test as the label above it: type 0 gets rounded_city, and any
        // other value, such as 1, gets rounded_addr.
        itemView.findViewById(R.id.cityType).setBackground(AppCompatResources.getDrawable(itemView.getContext(), thisCity.type == 0 ? R.drawable.rounded_city : R.drawable.rounded_addr));
        // A new listener is set on each bind and replaces the one from the row's previous item
        // when views are recycled, so a tap reports the item bound now.
        itemView.setOnClickListener(new ItemClickListener(this, thisCity));
    }
}
