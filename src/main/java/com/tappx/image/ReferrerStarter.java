/*
 * Two entry points into one check: start runs it on its own, handleIntent runs it from a received
 * broadcast.
 */
package com.tappx.image;

import android.content.Intent;

/**
 * Starts the install referrer check, or runs it for a received broadcast.
 */
public interface ReferrerStarter {
    void start();

    void handleIntent(Intent intent);
}
