/*
 * Pairs one background thread with a main-thread handler: work given to execute runs one task at a
 * time in submission order, and postResult queues on the main looper.
 */
package com.tappx.image;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and posts its results back to the main thread.
 */
public class TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void postResult(Runnable result) {
        mainHandler.post(result);
    }
}
