/*
 * Menu item handler that collapses the SearchActivity bottom sheet; returning true marks the click
 * as handled.
 */
package app.search;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final SearchActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SearchActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BottomSheetBehavior<View> sheetBehavior = activity.sheetBehavior;
        if (sheetBehavior == null) {
            // An unset sheetBehavior throws UninitializedPropertyAccessException here; the throw
            // null below is not reached because this call always throws.
            Intrinsics.throwUninitializedPropertyAccessException("sheetBehavior");
            throw null;
        }
        // 4 is BottomSheetBehavior.STATE_COLLAPSED.
        sheetBehavior.setState(4);
        return true;
    }

    public MenuItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
