/*
 * Runnable whose integer mode picks one context-bound action. Modes 0 and 1 write the profile,
 * mode 2 schedules a click registration, mode 3 shows a premium upsell dialog, and any other mode
 * registers a click at once. Mode 2 reaches the default branch by posting a fresh task built with
 * mode 4.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.Handler;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelmeren.studio.casdatre.parcelle.model.ActionClickListener;
import com.pelmeren.studio.casdatre.parcelle.model.ClicksKt;
import com.pelmeren.studio.casdatre.parcelle.model.NoOpClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ContextTask implements Runnable {
    public final int mode;
    public final Context context;

    public ContextTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProfileInstaller.writeProfile(this.context);
                return;
            case 1:
                ProfileInstaller.writeProfile(this.context);
                return;
            case 2:
                // Registers the click after a one second delay.
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                // The no-argument Handler binds to the looper of the calling thread, so mode 2
                // must run on a thread that has a looper, such as the main thread.
                new Handler().postDelayed(new ContextTask(context, 4), 1000L);
                return;
            case 3:
                final Context context2 = this.context;
                Intrinsics.checkNotNullParameter(context2, "$context");
                // Cancelable dialog about the free tier's limit of two searches per day; the
                // positive button hands the context to ActionClickListener and the negative button
                // does nothing.
                new MaterialAlertDialogBuilder(context2).setMessage("La version gratuite de GéoParcelle est limitée à 2 recherches par jour. Si vous souhaitez pouvoir faire des recherches en illimités et bien plus, passez à la version PREMIUM.").setCancelable(true).setPositiveButton("Ok, PREMIUM c'est quoi ?", new ActionClickListener(context2)).setNegativeButton("Annuler", NoOpClickListener.EMPTY).show();
                return;
            default:
                Context context3 = this.context;
                Intrinsics.checkNotNullParameter(context3, "$context");
                ClicksKt.registerClick(context3);
                return;
        }
    }
}
