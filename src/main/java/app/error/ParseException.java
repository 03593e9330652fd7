/*
 * AppException carrying the given text as its message, with no cause.
 */
package app.error;

public class ParseException extends AppException {
    private static final long serialVersionUID = -775269289273925740L;

    public ParseException(String text) {
        super(text);
    }
}
