/*
 * Joins getter-style property access with the base property flags, adding no members.
 */
package app.reflect;

public interface KPropertyLike<T, V> extends KPropertyGetter<T, V>, KPropertyBase<V> {
}
