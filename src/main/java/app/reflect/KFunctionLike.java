package app.reflect;

import h5.a_2;

public interface KFunctionLike<R> extends KCallableLike<R>, a_2<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * isSuspend is redeclared from a supertype; every flag here is a read-only query.
     */
    @Override
    boolean isSuspend();
}
