/*
 * A process-wide map from integer keys to listener objects, with every access synchronized on the
 * class.
 */
package com.tappx.image;

import android.util.SparseArray;

/**
 * Hands a shown ad's listener (a video's, a full-screen ad's) to its activity: the listener is kept under a key that travels in
 * the launch intent, and the activity takes it back by that key.
 */
public final class CallbackRegistry {
    private static final SparseArray listeners = new SparseArray();
    /**
     * Keys start at 1 and rise with each register, so no key is handed out twice unless the
     * counter overflows.
     */
    private static int nextKey = 1;

    private CallbackRegistry() {
    }

    public static synchronized int register(Object listener) {
        int key = nextKey++;
        listeners.put(key, listener);
        return key;
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails only where the result is used. An
     * unknown or removed key gives null.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(int key) {
        return (T) listeners.get(key);
    }

    public static synchronized void remove(int key) {
        listeners.remove(key);
    }
}
