/*
 * A JUnit rule that swaps System.out for a stream copying every byte both into a buffer and to the
 * real output, then restores the real stream afterwards. called and count search that buffer for
 * lines written as "[engine] " followed by the call.
 */
package com.ixmeno;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Keeps what the test prints to standard output (where the engine stand-in logs each call) while
 * still printing it.
 */
final class EngineLog extends ExternalResource
{
    private final ByteArrayOutputStream kept = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before()
    {
        original = System.out;
        // A local copy, so the tee writes to the saved stream, not back into System.out and so
        // into itself.
        PrintStream out = original;
        // The trailing true turns on autoflush, so println output reaches both targets right away.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b)
            {
                kept.write(b);
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len)
            {
                kept.write(b, off, len);
                out.write(b, off, len);
            }
        }, true));
    }

    @Override
    protected void after()
    {
        System.setOut(original);
    }

    /** Whether the engine was called with exactly this line, e.g. callOnPause(). */
    boolean called(String call)
    {
        // The line separator must follow the call, so called("callOnPause") doesn't match a logged
        // callOnPause().
        return text().contains("[engine] " + call + System.lineSeparator());
    }

    /** How many engine calls begin with this text. */
    int count(String callStart)
    {
        String log = text();
        String needle = "[engine] " + callStart;
        int n = 0;
        // Each search restarts one character past the last match, so every occurrence of the
        // prefix counts once.
        for (int i = log.indexOf(needle); i >= 0; i = log.indexOf(needle, i + 1))
            n++;
        return n;
    }

    String text()
    {
        // Decoded with the platform charset, the same one the PrintStream used to encode.
        return kept.toString();
    }
}
