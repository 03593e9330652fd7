/*
 * Stream helpers used by the download code: quiet closing and a buffered copy.
 */
package com.soltebex.sdk.perf.mraid;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Close a stream without throwing an exception.
     * <p>
     * If the stream is null, then no close operation is performed. If an
     * {@link IOException} occurs during the close operation, the exception is
     * swallowed silently.
     *
     * @param stream the Closeable to close, null accepted.
     */
    public static void closeQuietly(final Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (final IOException ioe) {
            // ignore exception
        }
    }

    /**
     * Copies until read returns -1, writing only the l bytes actually read on each pass; neither
     * stream is flushed or closed here, so the caller owns both.
     */
    public static void copyStream(InputStream src, OutputStream out) throws IOException {
        if (null == src || null == out)
            throw new IOException("Unable to copy from or to a null stream.");

        // A single 64 KiB buffer reused across reads.
        final byte[] buffer = new byte[65536];
        int l = 0;
        while (-1 != (l = src.read(buffer))) {
            out.write(buffer, 0, l);
        }
    }
}
