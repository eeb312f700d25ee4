package g6;

public final class h_2 {
    /**
     * Single shared marker. Callers can compare against it by reference.
     */
    public static final Object a = new s_2("CONDITION_FALSE");
}
