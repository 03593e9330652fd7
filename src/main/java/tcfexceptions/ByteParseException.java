/*
 * An unchecked exception that carries only a message, so callers need no throws clause.
 */
package tcfexceptions;

/**
 * Thrown when a field of a TC string segment reaches past the end of the decoded bytes.
 */
public class ByteParseException extends RuntimeException {
    public ByteParseException(String message) {
        super(message);
    }
}
