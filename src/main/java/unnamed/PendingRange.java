/*
 * A collector slot for SharedBuffer; start holds the buffer index the collector begins at, or -1
 * while the slot is free.
 */
package unnamed;

public final class PendingRange extends FlowSlot {
    public long start = -1L;
    public CancellableContinuation pending;

    @Override // unnamed.FlowSlot
    public final boolean tryBegin(SlotOwner owner) {
        SharedBuffer buffer = (SharedBuffer) owner;
        if (this.start >= 0) {
            return false;
        }
        long index = buffer.currentIndex;
        if (index < buffer.minCollectorIndex) {
            buffer.minCollectorIndex = index;
        }
        this.start = index;
        return true;
    }

    @Override // unnamed.FlowSlot
    public final Continuation2[] takePending(SlotOwner owner) {
        SharedBuffer buffer = (SharedBuffer) owner;
        // The slot is marked free and pending is cleared before the buffer releases the old index;
        // releaseSlot's result is returned.
        long index = this.start;
        this.start = -1L;
        this.pending = null;
        return buffer.releaseSlot(index);
    }
}
