package com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node;

/**
 * One part of a remote log entry.
 */
public interface SCSLogNode {
}
