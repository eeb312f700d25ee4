package app.reflect;

import kotlin.jvm.functions.Function1;

public interface KPropertyGetter<T, V> extends KPropertyBase<V>, Function1<T, V> {
    V get(T receiver);

    Object getDelegate(T receiver);

    Getter<T, V> getGetter();

    /**
     * Getter shares Function1<T, V> with its property, so either can be passed where that type is
     * expected.
     */
    public interface Getter<T, V> extends Accessor<V>, Function1<T, V> {
    }
}
