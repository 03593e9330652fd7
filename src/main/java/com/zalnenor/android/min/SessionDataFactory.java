/*
 * Creates the session data for a given placement id.
 */
package com.zalnenor.android.min;

public interface SessionDataFactory {
    AdSessionData create(String placementId);
}
