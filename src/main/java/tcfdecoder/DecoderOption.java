package tcfdecoder;

/**
 * Options for parsing a TC string.
 */
public enum DecoderOption {
    /** Leaves the fields undecoded until they are first read. */
    LAZY
}
