/*
 * Feeds a list of sale records to a RecyclerView, with one price_item row for each record.
 * onCreateViewHolder inflates a row and wraps it in a PriceDetailsViewHolder. onBindViewHolder
 * looks up that row's text views and fills them from the record at the given position. The list is
 * used as passed in, and its size is the row count.
 */
package app.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
        parameters = 0
)
public final class PriceDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Held as given, so the count and the bound rows follow whatever this list contains when
     * RecyclerView asks.
     */
    public final List<PriceDetailResponse> items;

    public int getItemCount() {
        return  items.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                R.layout.price_item,\n                parent,\n                false\n            )");
        return new PriceDetailsViewHolder(view);
    }

    public PriceDetailsAdapter(List<PriceDetailResponse> items) {
        this.items = items;

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only PriceDetailsViewHolder instances reach here, because onCreateViewHolder creates no
        // other type.
        PriceDetailsViewHolder holder1 = (PriceDetailsViewHolder) holder;

        Intrinsics.checkNotNullParameter(holder1, "holder");
        // RecyclerView passes positions from 0 to getItemCount() - 1, so the lookup stays within
        // the list.
        PriceDetailResponse item = items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");

        View view = holder1.itemView;
        View date = view.findViewById(R.id.detailsDate);

        ((TextView) date).setText(
                view.getContext().getString(R.string.purchase_date, item.getDate())
        );

        View price = view.findViewById(R.id.detailsPrice);

       ((TextView) price).setText(
               view.getContext().getString(R.string.details_price, item.getPrice())
        );

        View roomNb = view.findViewById(R.id.detailsRoomNb);

       ((TextView) roomNb).setText(
               view.getContext().getString(R.string.nombre_piece, item.getRoomNb())
        );

        View mutationType = view.findViewById(R.id.detailsTransactionType);

       ((TextView) mutationType).setText(
                view.getContext().getString(R.string.mutation_type, item.getMutationType())
        );

        ((TextView) view.findViewById(R.id.info1)).setText(item.getTypeLocal());

        ((TextView) view.findViewById(R.id.info2)).setText(Intrinsics.stringPlus(item.getSurfBati(), " m2"));

        ((TextView) view.findViewById(R.id.info3)).setText(item.getWayType());

        ((TextView) view.findViewById(R.id.info4)).setText(item.getNbLot());

    }
}
