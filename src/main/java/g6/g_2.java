package g6;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Head node: isRemoved() always returns false, and removing the head always throws.
 */
public class g_2 extends LockFreeLinkedListNode {
    @Override
    public boolean isRemoved() {
        return false;
    }

    @Override
    public final boolean remove() {
        throw new IllegalStateException("head cannot be removed".toString());
    }
}
