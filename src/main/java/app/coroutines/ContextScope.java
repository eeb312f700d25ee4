/*
 * A CoroutineScope whose context is set once in the constructor. getCoroutineContext returns that
 * value unchanged, and the same value is also readable as a public final field.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds a fixed context. toString exposes the context for debugging.
 */
public final class ContextScope implements CoroutineScope {
    public final kotlin.coroutines.CoroutineContext coroutineContext;

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }

    public ContextScope(final kotlin.coroutines.CoroutineContext coroutineContext) {
        super();
        this.coroutineContext = coroutineContext;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
