// Stand-in for the Open Measurement SDK (madvertise build), outside code: only the members the
// SolteBex SDK calls.
package com.iab.omid.library.madvertise;

public final class Omid {
    private Omid() {
    }

    /**
     * Always a fixed string here; the real Omid.getVersion reports the linked SDK's version.
     */
    public static String getVersion() {
        return "1.0.0";
    }
}
