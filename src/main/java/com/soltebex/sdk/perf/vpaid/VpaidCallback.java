/*
 * Lets a VPAID ad view tell its host that the player has closed.
 */
package com.soltebex.sdk.perf.vpaid;

public interface VpaidCallback {
    void onVpaidClosed();
}
