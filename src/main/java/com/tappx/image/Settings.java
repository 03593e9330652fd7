/*
 * The SDK's settings, with a nested listener that keeps the signal holder it hears changes over.
 */
package com.tappx.image;

/**
 * The SDK's settings.
 */
public class Settings {
    /**
     * Hears setting changes, over the SDK's signals.
     */
    public static class Listener {
        private final SignalHolder signals;

        public Listener(SignalHolder signals) {
            this.signals = signals;
        }
    }
}
