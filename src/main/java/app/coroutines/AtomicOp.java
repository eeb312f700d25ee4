package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.OpDescriptor;

/**
 * A decision is agreed once per instance, and every caller of perform() gets that same decision.
 */
public abstract class AtomicOp<T> extends OpDescriptor {
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicOp.class, Object.class, "_consensus");
    private volatile Object _consensus;

    public AtomicOp() {
        super();
        this._consensus = AtomicKt.NO_DECISION;
    }

    @Override
    public final Object perform(final Object node) {
        var d = this._consensus;
        if (d == AtomicKt.NO_DECISION) {
            // prepare() may run on several threads at once, but only one result wins.
            d = this.prepare((T) node);
            var local = this._consensus;
            // If another thread decided while prepare() was running, its decision is taken and the CAS
            // is skipped.
            if (local != AtomicKt.NO_DECISION) {
                d = local;
            } else if (!CONSENSUS_UPDATER.compareAndSet(this, AtomicKt.NO_DECISION, d)) {
                // Another thread decided first; use its decision
                d = this._consensus;
            }
        }

        // complete() is always called with the agreed decision, never with a losing candidate.
        this.complete((T) node, d);
        return d;
    }

    public abstract void complete(final T nextNode, final Object decision);

    public abstract Object prepare(final T nextNode);
}
