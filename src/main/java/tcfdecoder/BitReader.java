/*
 * Reads unsigned fields from a byte array, highest bit first; all reads go through readBits, and
 * the other readers cast or repackage its result.
 */
package tcfdecoder;

import tcfexceptions.ByteParseException;

/**
 * Reads big-endian bit fields from one decoded TC string segment.
 */
public final class BitReader {
    private final byte[] bytes;

    public BitReader(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Reads length bits (at most 64) starting at bit offset; the first bit read is the highest.
     */
    public long readBits(int offset, int length) {
        // Long arithmetic keeps offset + length from overflowing; 3 bytes hold 24 bits, so offset
        // 20 with length 4 fits and length 5 throws.
        if (offset < 0 || length < 0 || (long) offset + length > (long) bytes.length * 8) {
            throw new ByteParseException("Bits " + offset + ".." + (offset + length)
                    + " lie outside a segment of " + bytes.length + " bytes");
        }
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            // i >> 3 picks the byte and 7 - (i & 7) the bit counted from its top, so bit 10 is
            // byte 1's third-highest; & 1 drops sign extension.
            value = (value << 1) | ((bytes[i >> 3] >> (7 - (i & 7))) & 1);
        }
        return value;
    }

    public boolean readBit(int offset) {
        return readBits(offset, 1) == 1;
    }

    public int readInt(int offset, int length) {
        return (int) readBits(offset, length);
    }

    public int readInt(ConsentField field) {
        return readInt(field.offset, field.length);
    }

    public byte readByte(ConsentField field) {
        return (byte) readBits(field.offset, field.length);
    }

    /**
     * Reads count bits at offset as a bit field: bit i set means id i + 1 is in the set.
     */
    public IdSet readBitField(int offset, int count) {
        IdSet set = new IdSet();
        // Ids start at 1: bits 1010 give {1, 3}.
        for (int i = 0; i < count; i++) {
            if (readBit(offset + i)) {
                set.add(i + 1);
            }
        }
        return set;
    }
}
