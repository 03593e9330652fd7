package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    /**
     * Simple inline function that checks whether the Looper associated with the calling Thread is the same as the Looper associated with the main application thread.
     * If so, can execute action right away. Else, post to main thread Handler.
     */
    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * The wrapped consumer can be called from any thread; delivery happens on the main thread,
     * inline if the caller is already on it.
     */
    public static <T> Consumer<T> wrapOnMainThread(Consumer<T> listener) {
        return r -> runOnMainThread(() -> listener.accept(r));
    }
}
