/*
 * Builds and shows, in one call, a cancelable Material alert whose positive button goes to an
 * ActionClickListener for the given context and whose Annuler button closes it with
 * NoOpClickListener.EMPTY as listener.
 */
package dialogs;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelmeren.studio.casdatre.parcelle.model.ActionClickListener;
import com.pelmeren.studio.casdatre.parcelle.model.NoOpClickListener;

/** Shown instead of a Premium-only action: its button opens the premium screen. */
public final class PremiumDialog {
    public static void show(Context context) {
        new MaterialAlertDialogBuilder(context).setMessage("Cette fonctionnalit\u00e9 est r\u00e9serv\u00e9e \u00e0 la version PREMIUM.").setCancelable(true).setPositiveButton("Ok, PREMIUM c'est quoi ?", new ActionClickListener(context)).setNegativeButton("Annuler", NoOpClickListener.EMPTY).show();
    }
}
