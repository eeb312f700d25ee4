/*
 * Click listener that ignores every click; use the shared INSTANCE rather than new objects.
 */
package app.search;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
