package com.iab.omid.library.yoc;

/**
 * Switches of the in-tree measurement library. With debug on, the library writes its notices to the
 * OMIDLIB log tag.
 */
public final class OmidConfig {
    public static boolean debug;

    private OmidConfig() {
    }
}
