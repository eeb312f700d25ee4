/*
 * Callable property contract with const and lateinit flags and a nested accessor type.
 */
package app.reflect;

public interface KPropertyBase<V> extends kotlin.reflect.KCallable<V> {

    public interface Accessor<V> extends KFunctionLike<V> {
    }

    boolean isConst();

    boolean isLateinit();
}
