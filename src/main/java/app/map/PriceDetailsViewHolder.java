/*
 * Holds one inflated price row; the adapter looks its text views up again on every bind.
 */
package app.map;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class PriceDetailsViewHolder extends RecyclerView.ViewHolder {
    public PriceDetailsViewHolder(View itemView) {
        super(itemView);
    }
}
