/*
 * A ByteArrayOutputStream whose backing arrays come from, and go back to, a ByteArrayPool. Growth
 * swaps in a larger pooled array, and close or finalize returns the current one.
 */
package com.tappx.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int estimatedSize) {
        this.pool = pool;
        // Sizes below 256 are raised to 256 before the pool is asked.
        this.buf = pool.getBuffer(Math.max(estimatedSize, 256));
    }

    private void ensureCapacity(int additionalBytes) {
        int requiredCapacity = this.count + additionalBytes;
        if (requiredCapacity <= this.buf.length) {
            return;
        }

        // Requests double the required size. For example, count 200 plus a 100-byte write against
        // a 256-byte buffer needs 300, so 600 bytes are requested and the old array goes back to
        // the pool.
        byte[] newBuffer = pool.getBuffer(requiredCapacity * 2);
        System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
        pool.returnBuffer(this.buf);
        this.buf = newBuffer;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public void finalize() {
        pool.returnBuffer(this.buf);
    }
}
