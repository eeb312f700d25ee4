package g6;

/**
 * Head node: n() always returns false, and removing the head always throws.
 */
public class g_2 extends i_2 {
    @Override
    public boolean n() {
        return false;
    }

    @Override
    public final boolean o() {
        throw new IllegalStateException("head cannot be removed".toString());
    }
}
