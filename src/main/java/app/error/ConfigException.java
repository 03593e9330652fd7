/*
 * Configuration failure as an AppException, keeping both the message-only and the
 * message-with-cause constructors.
 */
package app.error;

public class ConfigException extends AppException {
    private static final long serialVersionUID = 2736378835587004853L;

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
