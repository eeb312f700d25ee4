package g6;

import kotlinx.coroutines.internal.Symbol;

public final class h_2 {
    /**
     * Single shared marker. Callers can compare against it by reference.
     */
    public static final Object a = new Symbol("CONDITION_FALSE");
}
