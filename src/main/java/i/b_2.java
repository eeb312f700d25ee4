package i;

/**
 * The app's outlined hash step (R8 outline used by PropertyRes.hashCode): adds the string's hash to
 * the running result, then multiplies by the factor.
 */
public final class b_2 {
    public static int a(String value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }
}
