/*
 * Keeps the script in one static volatile field, so every instance sees the latest value set from
 * any thread.
 */
package com.tappx.image;

/**
 * Hands out the measurement script that native sessions inject; it is set once it has been
 * loaded, null before.
 */
public class OmidScriptProvider {
    private static volatile String script;

    public static void setScript(String value) {
        script = value;
    }

    public String getScript() {
        return script;
    }
}
