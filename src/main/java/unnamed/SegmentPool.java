/*
 * Keeps free lists of byte segments so they can be reused instead of allocated. Each list sits in
 * a bucket picked by masking the current thread id. recycle pushes a detached, unshared segment
 * and take pops one or allocates a new one. A caller claims a bucket by swapping in EMPTY, and a
 * caller that finds EMPTY skips the pool rather than waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final ByteSegment EMPTY = new ByteSegment(new byte[0], 0, 0, false, false);
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference[] hashBuckets;

    public static final void recycle(ByteSegment segment) {
        segment.getClass();
        // A segment still linked into a list fails the requirement, and shared segments are
        // dropped rather than pooled.
        if (segment.next == null && segment.prev == null) {
            if (!segment.shared) {
                int bucketIndex = (int) ((long) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1)));
                AtomicReference bucket = hashBuckets[bucketIndex];
                ByteSegment first = (ByteSegment) bucket.getAndSet(EMPTY);
                ByteSegment lock = EMPTY;
                // EMPTY marks a bucket that is currently in use
                if (first != lock) {
                    int firstLimit;
                    if (first != null) {
                        firstLimit = first.limit;
                    } else {
                        firstLimit = 0;
                    }

                    // The head's limit holds a running total of pooled bytes. At 65536, which is
                    // eight 8192-byte segments, the new segment is not added and the old head is
                    // put back.
                    if (firstLimit >= 65536) {
                        bucket.set(first);
                        return;
                    }

                    segment.next = first;
                    segment.pos = 0;
                    segment.limit = firstLimit + 8192;
                    bucket.set(segment);
                }
            }
            return;
        }

        ErrorUtils.illegalArgument("Failed requirement.");
    }

    public static final ByteSegment take() {
        int bucketIndex = (int) ((long) (Thread.currentThread().getId() & (long) (HASH_BUCKET_COUNT - 1)));
        AtomicReference bucket = hashBuckets[bucketIndex];
        ByteSegment first = (ByteSegment) bucket.getAndSet(EMPTY);
        ByteSegment lock = EMPTY;
        if (first == lock) {
            return new ByteSegment();
        } else if (first == null) {
            bucket.set((Object) null);
            return new ByteSegment();
        } else {
            // Pops the head; clearing next and limit removes the running total that recycle stored
            // there.
            bucket.set(first.next);
            first.next = null;
            first.limit = 0;
            return first;
        }
    }

    static {
        // The bucket count is a power of two, so masking with count minus one gives a valid index.
        // For example, 4 processors give highestOneBit(7) = 4 buckets.
        int bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        HASH_BUCKET_COUNT = bucketCount;
        AtomicReference[] buckets = new AtomicReference[bucketCount];
        int i = 0;

        for (; i < bucketCount; ++i) {
            AtomicReference bucket = new AtomicReference();
            buckets[i] = bucket;
        }

        hashBuckets = buckets;
    }
}
