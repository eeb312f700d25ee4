package app.coroutines;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds a fixed context. toString exposes the context for debugging.
 */
public final class ContextScope implements CoroutineScope {
    public final kotlin.coroutines.CoroutineContext m;

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.m + ')';
    }

    public ContextScope(final kotlin.coroutines.CoroutineContext m) {
        super();
        this.m = m;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.m;
    }
}
