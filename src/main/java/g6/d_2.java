package g6;

import b6.d0_2;

/**
 * Holds a fixed context. toString exposes the context for debugging.
 */
public final class d_2 implements d0_2 {
    public final j5.f_2 m;

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.m + ')';
    }

    public d_2(final j5.f_2 m) {
        super();
        this.m = m;
    }

    @Override
    public j5.f_2 getCoroutineContext() {
        return this.m;
    }
}
