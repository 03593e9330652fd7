/*
 * Two ways to open a clicked ad's landing page, chosen from the response's click behaviour name.
 */
package com.soltebex.sdk.perf.util;

/**
 * Where an ad's click opens its landing page: the SDK's in-app browser or the device's browser.
 * The response's "clickBehavior" names it ("inapp" or "external").
 */
public enum ClickHandler {
    IN_APP,
    EXTERNAL;

    /**
     * In-app for "inapp", the device's browser for anything else.
     */
    public static ClickHandler fromName(String name) {
        // Case is ignored, and null or any other name gives EXTERNAL, because the literal is the
        // receiver of equalsIgnoreCase.
        return "inapp".equalsIgnoreCase(name) ? IN_APP : EXTERNAL;
    }
}
