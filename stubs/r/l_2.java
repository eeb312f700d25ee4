// Stand-in for the Play Billing Library 4.0.0 internal table of ready-made results (obfuscated r.l_2; the library is not
// served here): only the four that the app's copies of its request code name.
package r;

public final class l_2 {
    /** Developer error: bad request parameters. */
    public static final f_2 f = result(5);
    /** Internal error. */
    public static final f_2 j = result(6);
    /** The service is not connected. */
    public static final f_2 l = result(-1);
    /** The request timed out. */
    public static final f_2 m = result(-3);

    private static f_2 result(int code) {
        return new f_2(code);
    }
}
