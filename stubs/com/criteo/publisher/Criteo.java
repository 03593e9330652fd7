// Stand-in for the Criteo publisher SDK's Criteo (SDK entry point), outside ad SDK: only its
// version.
package com.criteo.publisher;

public abstract class Criteo {
    public static String getVersion() {
        // A fixed version here, unlike the Criteo SDK, whose getVersion gives its own version
        // name.
        return "0.0.0";
    }
}
