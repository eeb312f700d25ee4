/*
 * Builds and shows a new GuideView bubble each time it runs. The bubble points at the given view,
 * shows the text, and closes as the dismiss type allows. Its guide listener ignores the view it is
 * passed and calls the refresh action.
 */
package app.tip;

import android.view.View;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import kotlin.jvm.functions.Function0;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

/**
 * Shows a tip bubble with the text by the view; when the bubble is closed the refresh action runs.
 */
public final class TipRunnable implements Runnable {

    public final Function0 refreshAction;
    public final SearchActivity context;
    public final String text;
    public final View view;
    public final DismissType dismissType;

    public TipRunnable(Function0 refreshAction, SearchActivity context, String text, View view, DismissType dismissType) {
        this.refreshAction = refreshAction;
        this.context = context;
        this.text = text;
        this.view = view;
        this.dismissType = dismissType;
    }

    @Override
    public final void run() {
        // The builder needs the activity as its context, and the bubble is shown at once on the
        // calling thread.
        new GuideView.Builder(context)
                .setContentText(text)
                .setTargetView(view)
                .setDismissType(dismissType)
                .setGuideListener(dismissed -> refreshAction.invoke())
                .build()
                .show();
    }
}
