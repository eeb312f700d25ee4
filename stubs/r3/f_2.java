/*
 * Stand-in for a Firebase one-method callback (apply) that QueryMapper implements; the library it came
 * from is not served.
 */
package r3;

public final class f_2 {
    public interface a_2 {
        Object apply(Object value);
    }
}
