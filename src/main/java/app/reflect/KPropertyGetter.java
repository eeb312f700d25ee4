package app.reflect;

import q5.l_2;

public interface KPropertyGetter<T, V> extends KPropertyBase<V>, l_2<T, V> {
    V get(T receiver);

    Object getDelegate(T receiver);

    Getter<T, V> getGetter();

    /**
     * Getter shares l_2<T, V> with its property, so either can be passed where that type is
     * expected.
     */
    public interface Getter<T, V> extends Accessor<V>, l_2<T, V> {
    }
}
