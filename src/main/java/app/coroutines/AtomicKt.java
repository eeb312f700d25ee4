/*
 * Holds the shared NO_DECISION marker that AtomicOp compares by identity.
 */
package app.coroutines;

import kotlinx.coroutines.internal.Symbol;

public final class AtomicKt {
    public static final Object NO_DECISION = new Symbol("NO_DECISION");
}
