package g6;

/** A list node: n() tells whether it is removed, o() removes it. */
public class i_2 {
    public boolean n() {
        return false;
    }

    public boolean o() {
        return false;
    }
}
