package com.tappx.image;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines of text from an input stream.
 */
class LineReader implements Closeable {
    /**
     * Access to buffer, pos and end is guarded by the stream's monitor, so close and readLine
     * cannot interleave.
     */
    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the specified capacity.
     *
     * @param stream   the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset  The character set to be used.
     *                 Should match the charset used to encode the input stream.
     * @throws NullPointerException     if {@code stream} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative or the charset is not supported.
     */
    public LineReader(final InputStream stream, final int capacity, final Charset charset) {
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }

        // A capacity of 0 passes this check.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only UTF-8 is accepted. Multi-byte UTF-8 sequences never contain the bytes '\r' or '\n',
        // so scanning raw bytes for them is sound.
        if (!charset.equals(java.nio.charset.StandardCharsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Constructs a new {@code LineReader} with a default capacity of 8KiB
     */
    public LineReader(final InputStream stream, final Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * Closes the line reader and the underlying input stream.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // A null buffer marks the reader as closed, which makes a second close a no-op and
            // makes readLine fail.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Fills the internal buffer with data from the underlying stream.
     */
    private void fill() throws IOException {
        // End of stream surfaces as EOFException, not as an empty line. pos and end are reset only
        // after a successful read.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Reads a line of text, either until the next newline '\n' or carriage return followed by newline character "\r\n".
     *
     * @return the line that was read.
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException if an I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Check if buffer is open
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Buffer is empty; read data from the underlying stream
            if (pos >= end) {
                fill();
            }

            // Search for newline inside the buffer
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Drops a '\r' right before '\n' when both lie in the current buffer. The
                    // check i != pos keeps the index from going below the line start.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String line = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return line;
                }
            }

            // Newline not found; allocate new byte array
            ByteArrayOutputStream out =
                new ByteArrayOutputStream(end - pos + 80) {
                    @Override
                    public String toString() {
                        // A '\r' split from its '\n' across two fills ends up as the last byte
                        // collected here and is trimmed. For example, "ab\r" then "\n" returns
                        // "ab".
                        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;

                        try {
                            return new String(buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

            // Read data until we reach newline
            while (true) {
                // Saves the unterminated tail before fill() overwrites the buffer. Each pass
                // appends one whole buffer until a newline appears.
                out.write(buffer, pos, end - pos);
                end = -1;
                fill();

                // Search for newline in the buffer
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // A newline at the very start of the new buffer adds nothing, and the line
                        // is whatever was collected before it.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        // The bytes after the newline stay buffered for the next call.
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
