package app.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Head node: isRemoved() always returns false, and removing the head always throws.
 */
public class LockFreeLinkedListHead extends LockFreeLinkedListNode {
    @Override
    public boolean isRemoved() {
        return false;
    }

    @Override
    public final boolean remove() {
        throw new IllegalStateException("head cannot be removed");
    }
}
