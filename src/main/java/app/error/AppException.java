/*
 * Unchecked base exception, so callers need not declare it; the message and optional cause go
 * straight to RuntimeException.
 */
package app.error;

public class AppException extends RuntimeException {
    private static final long serialVersionUID = 4508672474002398542L;

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
