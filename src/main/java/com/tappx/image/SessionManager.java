/*
 * Holds the signal holder that the request manager's session is built over.
 */
package com.tappx.image;

/**
 * The request manager's session, over the SDK's signals.
 */
public class SessionManager {
    private final SignalHolder signals;

    public SessionManager(SignalHolder signals) {
        this.signals = signals;
    }
}
