/*
 * Fills a TextView with a formatted string resource and returns the view found under another id,
 * so callers can chain one label after another.
 */
package app.maps.delegate;

import android.view.View;
import android.widget.TextView;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

public final class ActivityViewHelper {

    public static View setTextAndFind(SearchActivity activity, int textRes, Object[] args, TextView view, int viewId) {
        view.setText(activity.getString(textRes, args));
        return activity.findViewById(viewId);
    }
}
