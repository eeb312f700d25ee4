/*
 * Passes elements from one producer thread to one consumer thread without locks: offer fills slots
 * of producerBuffer and advances producerIndexField, while poll empties slots of consumerBuffer
 * and advances consumerIndexField. lazySet orders each slot write before the index update that
 * follows it. A null slot means free space to the producer and no data to the consumer. When no
 * free slot is found, the producer moves to a fresh buffer, leaving JUMP in the slot and the new
 * buffer in the extra last slot for the consumer to follow.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;

/**
 * Single-producer, single-consumer queue: only one thread may call offer and only one thread may
 * call poll. When a buffer fills, it chains to a new buffer of the same size.
 */
public final class SpscQueue<T> implements SimplePlainQueue<T> {
    // Marks a slot whose element was moved to the next linked buffer.
    public static final Object JUMP = new Object();

    public final int consumerMask;
    /**
     * Index below which the producer writes without checking slots.
     */
    public long producerLimit;
    public final int producerMask;

    public static final int MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong consumerIndexField = new AtomicLong();
    public AtomicReferenceArray<Object> consumerBuffer;
    public final AtomicLong producerIndexField = new AtomicLong();
    public int lookAheadStep;
    public AtomicReferenceArray<Object> producerBuffer;

    /**
     * Rounds capacity up to a power of two, at least 8: capacity 10 gives 32 -
     * numberOfLeadingZeros(9) = 4, so size 16, mask 15, producerLimit 14 and lookAheadStep 4; the
     * one extra array slot holds the link to a next buffer.
     */
    public SpscQueue(int capacity) {
        int max = Math.max(8, capacity);
        int size = 1 << (32 - Integer.numberOfLeadingZeros(max - 1));
        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<>(size + 1);
        this.consumerBuffer = buffer;
        this.producerBuffer = buffer;
        int mask = size - 1;
        this.consumerMask = mask;
        this.producerMask = mask;
        this.producerLimit = mask - 1;
        this.lookAheadStep = Math.min(size / 4, MAX_LOOKAHEAD_STEP);
        this.producerIndexField.lazySet(0L);
    }

    @Override
    public boolean offer(Object obj) {
        if (obj != null) {
            AtomicReferenceArray<Object> buffer = this.producerBuffer;
            long index = this.producerIndexField.get();
            int mask = this.producerMask;
            int offset = ((int) index) & mask;
            if (index < this.producerLimit) {
                buffer.lazySet(offset, obj);
                this.producerIndexField.lazySet(index + 1);
                return true;
            }
            // Probes lookAheadStep slots ahead; because the consumer empties slots in order, an
            // empty slot there lets the limit move up to it.
            long lookAheadIndex = this.lookAheadStep + index;
            int lookAheadOffset = mask & ((int) lookAheadIndex);
            if (buffer.get(lookAheadOffset) == null) {
                this.producerLimit = lookAheadIndex - 1;
                buffer.lazySet(offset, obj);
                this.producerIndexField.lazySet(index + 1);
                return true;
            }
            // Without look-ahead room, writes only if the next slot is also empty.
            long nextIndex = index + 1;
            if (buffer.get(mask & ((int) nextIndex)) == null) {
                buffer.lazySet(offset, obj);
                this.producerIndexField.lazySet(nextIndex);
                return true;
            }
            // Buffer is full: link a new buffer from the last slot of the current one.
            AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(buffer.length());
            this.producerBuffer = newBuffer;
            // The element goes at the same offset in the new buffer, so both threads keep the same
            // index-to-slot mapping.
            this.producerLimit = index + this.producerMask - 1;
            newBuffer.lazySet(offset, obj);
            // The link is written before JUMP, so a consumer that sees JUMP also finds the next
            // buffer.
            buffer.lazySet(buffer.length() - 1, newBuffer);
            buffer.lazySet(offset, JUMP);
            this.producerIndexField.lazySet(nextIndex);
            return true;
        }
        throw new NullPointerException("Null is not a valid element");
    }

    @Override
    public T poll() {
        AtomicReferenceArray<Object> buffer = this.consumerBuffer;
        long index = this.consumerIndexField.get();
        int mask = this.consumerMask;
        int offset = ((int) index) & mask;
        Object obj = buffer.get(offset);
        boolean isJump = obj == JUMP;
        if (obj != null && !isJump) {
            buffer.lazySet(offset, null);
            this.consumerIndexField.lazySet(index + 1);
            return (T) obj;
        } else if (!isJump) {
            return null;
        } else {
            // Follow the link stored in the last slot to the next buffer.
            int linkOffset = mask + 1;
            AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer.get(linkOffset);
            buffer.lazySet(linkOffset, null);
            this.consumerBuffer = nextBuffer;
            Object nextObj = nextBuffer.get(offset);
            // If the moved element is not visible yet, null is returned without advancing;
            // consumerBuffer already points at the new buffer, so the next poll reads there.
            if (nextObj != null) {
                nextBuffer.lazySet(offset, null);
                this.consumerIndexField.lazySet(index + 1);
            }
            return (T) nextObj;
        }
    }

    @Override
    public boolean offer(Object first, Object second) {
        // The second element is offered only after the first succeeds; offer returns true for
        // every non-null input.
        return offer(first) && offer(second);
    }

    @Override
    public boolean isEmpty() {
        // The result may be stale by the time it returns, since each index is updated by a
        // different thread.
        return this.producerIndexField.get() == this.consumerIndexField.get();
    }

    @Override
    public void clear() {
        // A null from poll alone does not end the loop; the loop also runs until both indices agree.
        do {
        } while (poll() != null || !isEmpty());
    }
}
