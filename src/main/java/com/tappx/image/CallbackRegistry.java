package com.tappx.image;

import android.util.SparseArray;

/**
 * Hands a shown video's listener to its activity: the listener is kept under a key that travels in
 * the launch intent, and the activity takes it back by that key.
 */
public final class CallbackRegistry {
    private static final SparseArray listeners = new SparseArray();
    private static int nextKey = 1;

    private CallbackRegistry() {
    }

    public static synchronized int register(CaldeTor.Listener listener) {
        int key = nextKey++;
        listeners.put(key, listener);
        return key;
    }

    public static synchronized CaldeTor.Listener get(int key) {
        return (CaldeTor.Listener) listeners.get(key);
    }

    public static synchronized void remove(int key) {
        listeners.remove(key);
    }
}
