/*
 * Byte output stream whose backing arrays come from a BufferPool and are returned to it. It grows
 * by allocating a larger pooled array instead of using the default growth.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayStream extends ByteArrayOutputStream {
    public final BufferPool pool;

    public PooledByteArrayStream(BufferPool bufferPool, int arrayLength) {
        this.pool = bufferPool;
        // The initial buffer is at least 256 bytes, even when a smaller size is requested.
        this.buf = bufferPool.allocate(Math.max(arrayLength, 256));
    }

    public final void ensureCapacity(int capacity) {
        int byteNeeds = this.count + capacity;
        if (byteNeeds <= this.buf.length) return;

        BufferPool bufferPool = this.pool;
        // Allocates twice the needed size, copies the bytes already written, and releases the old
        // array. For example, 300 bytes used in a 512-byte buffer plus 300 more asks the pool for
        // 1200.
        byte[] byteArr = bufferPool.allocate(byteNeeds * 2);
        System.arraycopy(this.buf, 0, byteArr, 0, this.count);
        bufferPool.release(this.buf);
        this.buf = byteArr;
    }

    public final void close() throws IOException {
        this.pool.release(this.buf);
        this.buf = null;
        super.close();
    }

    public final void finalize() {
        this.pool.release(this.buf);
    }

    public final synchronized void write(int singleByte) {
        this.ensureCapacity(1);
        super.write(singleByte);
    }

    public final synchronized void write(byte[] byteLoc, int initOffset, int finishOffset) {
        // The third argument is passed to the parent class as the byte count, and it is added to
        // count to size the buffer before the copy.
        this.ensureCapacity(finishOffset);
        super.write(byteLoc, initOffset, finishOffset);
    }
}
