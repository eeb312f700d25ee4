package rxutil;

/**
 * An append-only list kept in chunks of {@code capacity} slots, the last slot of each chunk linking to the next one.
 * SafeObserver reads the chunks itself from {@link #head}; RxJava's own list keeps that field package-private.
 */
public final class AppendOnlyLinkedArrayList<T> {
    final int capacity;
    public final Object[] head;
    Object[] tail;
    int offset;

    public AppendOnlyLinkedArrayList(int capacity) {
        this.capacity = capacity;
        this.head = new Object[capacity + 1];
        this.tail = head;
    }

    public void add(T value) {
        if (offset == capacity) {
            Object[] next = new Object[capacity + 1];
            tail[capacity] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }
}
