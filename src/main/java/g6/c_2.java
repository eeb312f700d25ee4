package g6;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.OpDescriptor;

/**
 * A decision is agreed once per instance, and every caller of perform() gets that same decision.
 */
public abstract class c_2<T> extends OpDescriptor {
    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(c_2.class, Object.class, "_consensus");
    private volatile Object _consensus;

    public c_2() {
        super();
        this._consensus = b_2.a;
    }

    @Override
    public final Object perform(final Object node) {
        var d = this._consensus;
        if (d == b_2.a) {
            // c() may run on several threads at once, but only one result wins.
            d = this.c((T) node);
            var local = this._consensus;
            // If another thread decided while c() was running, its decision is taken and the CAS
            // is skipped.
            if (local != b_2.a) {
                d = local;
            } else if (!a.compareAndSet(this, b_2.a, d)) {
                // Another thread decided first; use its decision
                d = this._consensus;
            }
        }

        // b() is always called with the agreed decision, never with a losing candidate.
        this.b((T) node, d);
        return d;
    }

    public abstract void b(final T nextNode, final Object decision);

    public abstract Object c(final T nextNode);
}
