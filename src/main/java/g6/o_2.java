package g6;

/** An operation performed on an affected object; a() gives the decision. */
public abstract class o_2 {
    public abstract Object a(Object affected);
}
