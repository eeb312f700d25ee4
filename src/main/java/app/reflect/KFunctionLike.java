/*
 * Callable usable as a function value, exposing modifier flags such as inline, infix and operator.
 */
package app.reflect;

import kotlin.Function;

public interface KFunctionLike<R> extends kotlin.reflect.KCallable<R>, Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
