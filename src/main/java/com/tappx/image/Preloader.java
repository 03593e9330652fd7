/*
 * Only stores the SignalHolder it is given; the class has no behaviour of its own.
 */
package com.tappx.image;

/**
 * Preloads of the request manager, over the SDK's signals.
 */
public class Preloader {
    private final SignalHolder signals;

    public Preloader(SignalHolder signals) {
        this.signals = signals;
    }
}
