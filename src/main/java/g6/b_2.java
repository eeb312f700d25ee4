package g6;

import kotlinx.coroutines.internal.Symbol;

public final class b_2 {
    /**
     * Marker meaning no decision yet. It is compared by reference only.
     */
    public static final Object a = new Symbol("NO_DECISION");
}
