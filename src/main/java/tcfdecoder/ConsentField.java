/*
 * Bit positions of core segment fields for BitReader; TcfConsentV1 reads the V1 fields, and
 * CORE_VERSION takes the first 6 bits.
 */
package tcfdecoder;

/**
 * A fixed field of a TC string core segment: its bit offset and its length in bits.
 */
public enum ConsentField {
    CORE_VERSION(0, 6),
    V1_PURPOSES_ALLOWED(132, 24),
    V1_MAX_VENDOR_ID(156, 16),
    V1_ENCODING_TYPE(172, 1),
    V2_PURPOSES_CONSENT(152, 24),
    /** Start of the vendor consent section, whose length depends on its content. */
    V2_VENDOR_CONSENT(213, 0);

    public final int offset;
    public final int length;

    ConsentField(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
