package g6;

public final class b_2 {
    /**
     * Marker meaning no decision yet. It is compared by reference only.
     */
    public static final Object a = new s_2("NO_DECISION");
}
