/*
 * Holds only the LogLevel enum, whose four plain constants have no fields.
 */
package com.smartadserver.android.library.coresdkdisplay.components.remotelogger;

/**
 * One remote log entry, at a level.
 */
public class SCSRemoteLog {

    /**
     * Levels of a remote log, each with its own sampling rate.
     */
    public enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }
}
