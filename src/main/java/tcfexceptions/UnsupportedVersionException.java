/*
 * Unchecked and message-only; the text given by the thrower is exactly what getMessage returns.
 */
package tcfexceptions;

/**
 * Thrown when the core segment of a TC string holds a version other than 1 or 2.
 */
public class UnsupportedVersionException extends RuntimeException {
    public UnsupportedVersionException(String message) {
        super(message);
    }
}
