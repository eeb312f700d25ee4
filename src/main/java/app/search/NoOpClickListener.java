package app.search;

import android.view.View;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

/**
 * Click listener that does nothing; the shared INSTANCE can be reused.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int classFlag = SearchActivity.CLASS_FLAG;
    }
}
