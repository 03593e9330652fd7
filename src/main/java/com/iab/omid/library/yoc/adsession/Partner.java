/*
 * Fixed name and version strings, identical in every instance.
 */
package com.iab.omid.library.yoc.adsession;

/**
 * The integration partner a session is measured for: this SDK.
 */
public final class Partner {
    public final String name = "Yoc";
    public final String version = "4.1.2";
}
