/*
 * RxJava Action whose run does nothing, shared through the single INSTANCE.
 */
package com.pelmeren.studio.casdatre.parcelle.model;

public final class NoOpRunnable implements io.reactivex.functions.Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
