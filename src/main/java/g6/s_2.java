package g6;

/** A named marker object, compared by reference; toString gives its name. */
public final class s_2 {
    public final String a;

    public s_2(String symbol) {
        this.a = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.a + '>';
    }
}
