// Stand-in for the Play Billing Library 4.0.0 internal logger (obfuscated i1.a_2; the library is not served here).
package i1;

import android.util.Log;

public final class a_2 {
    /** Logs a warning of the billing client. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
