/*
 * Static helpers for moving work between threads: a check for the main thread, a main-looper
 * Handler for posting, and AsyncTask's shared THREAD_POOL_EXECUTOR for background work. runOnMain
 * runs the task at once when already on the main thread and otherwise posts it.
 */
package com.tappx.image;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class ImageBlurrer {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            postToMain(task);
        }
    }

    /**
     * executeOnExecutor is started on the main thread, posting there first when called from
     * another thread; the task's background work still runs on the pool.
     */
    public static void executeAsync(final AsyncTask task, final Object... params) {
        final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        if (isMainThread()) {
            task.executeOnExecutor(executor, params);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.executeOnExecutor(executor, params);
                }
            });
        }
    }

    public static void runInBackground(Runnable task) {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(task);
    }

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }
}
