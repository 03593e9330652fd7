package logging;

/**
 * Lists where a log entry goes: console, remote logging, remote error, or console plus one remote
 * target.
 */
public enum LogTarget {
    /**
     * Console
     */
    CONSOLE,
    /**
     * Console and Remote Logging
     */
    CONSOLE_REMOTE_LOGGING,
    /**
     * Console and Remote Error
     */
    CONSOLE_REMOTE_ERROR,
    /**
     * Remote Logging
     */
    REMOTE_LOGGING,
    /**
     * Remote Error
     */
    REMOTE_ERROR
}
