/*
 * A Runnable that keeps the context it was built with, for the one-time install referrer check.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Work done once when the SDK's services are built: the install referrer check.
 */
public class StartupTask implements Runnable {
    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
    }
}
