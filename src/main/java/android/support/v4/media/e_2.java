package android.support.v4.media;

/**
 * The app's outlined StringBuilder start (R8 outline used by PropertyRes.toString): a builder that
 * already holds the given text.
 */
public final class e_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
