/*
 * Declares one shared Symbol constant, CONDITION_FALSE, used as an identity-compared marker.
 */
package app.coroutines;

import kotlinx.coroutines.internal.Symbol;

public final class LockFreeLinkedListKt {
    public static final Object CONDITION_FALSE = new Symbol("CONDITION_FALSE");
}
