package com.pelmeren.studio.casdatre.parcelle.model;

import android.content.DialogInterface;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

/**
 * Neither branch acts on the dialog or the button. Mode 0 returns at once, and any other mode only
 * reads SearchActivity.STABILITY.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared instances are enough because the only state is the final mode.
     */
    public static final NoOpClickListener SEARCH = new NoOpClickListener(0);
    public static final NoOpClickListener EMPTY = new NoOpClickListener(1);
    public final int mode;

    public NoOpClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                return;
            }
            default: {
                int stability = SearchActivity.STABILITY;
                return;
            }
        }
    }
}
