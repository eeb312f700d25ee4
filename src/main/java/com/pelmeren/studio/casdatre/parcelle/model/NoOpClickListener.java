/*
 * Shared do-nothing dialog listeners: SEARCH and EMPTY are two preallocated instances that differ
 * only in mode, so callers can reuse them instead of allocating new ones.
 */
package com.pelmeren.studio.casdatre.parcelle.model;

import android.content.DialogInterface;

/**
 * Neither mode acts on the dialog or the button.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener SEARCH = new NoOpClickListener(0);
    public static final NoOpClickListener EMPTY = new NoOpClickListener(1);
    public final int mode;

    public NoOpClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every mode value, including ones other than 0 and 1, simply returns.
        switch (this.mode) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
