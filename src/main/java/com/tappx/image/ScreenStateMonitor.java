/*
 * Tracks whether the device screen is on and notifies weakly held listeners on each change. A
 * broadcast receiver on the application context is registered when a listener is added and
 * unregistered once removeListener leaves the list empty. Listeners whose objects were collected
 * are pruned during notification and removal, but pruning in notifyListeners never unregisters the
 * receiver. Listener list changes and notification share the instance lock.
 */
package com.tappx.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenStateMonitor {
    private final List listeners = new ArrayList();
    private final Context context;
    private boolean registered = false;
    /**
     * Tri-state: -1 unknown, 0 off, 1 on. Because -1 matches neither, the first broadcast of
     * either kind always notifies.
     */
    private int screenOn = -1;
    private final BroadcastReceiver receiver;

    public interface ScreenStateListener {
        void onDeviceScreenStateChanged(boolean screenOn);
    }

    public ScreenStateMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                // The screen counts as on only when the user unlocks, not when the display merely
                // turns on.
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    ScreenStateMonitor.this.updateState(true);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ScreenStateMonitor.this.updateState(false);
                }
            }
        };
    }

    private void unregister() {
        if (!registered) return;
        registered = false;
        context.unregisterReceiver(receiver);
    }

    private void notifyListeners() {
        synchronized (this) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference) iterator.next();
                ScreenStateListener listener = (ScreenStateListener) ref.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onDeviceScreenStateChanged(isScreenOn());
                }
            }
        }
    }

    private void updateState(boolean on) {
        int state = on ? 1 : 0;
        // Repeated broadcasts of the same state are ignored, so listeners hear only transitions.
        if (state == screenOn) return;
        screenOn = state;
        notifyListeners();
    }

    public void removeListener(ScreenStateListener listener) {
        synchronized (this) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference) iterator.next();
                ScreenStateListener stored = (ScreenStateListener) ref.get();
                if (stored == null || stored.equals(listener)) {
                    iterator.remove();
                }
            }
            // Unregistering here keeps the receiver attached only while listeners remain.
            if (listeners.isEmpty()) {
                unregister();
            }
        }
    }

    public void addListener(ScreenStateListener listener) {
        synchronized (this) {
            // The same listener added twice is stored twice. A single removeListener call clears
            // both copies.
            listeners.add(new WeakReference(listener));
            register();
        }
    }

    private void register() {
        if (registered) return;
        registered = true;

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // On API 33 and above, the exported flag is passed explicitly.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public boolean isScreenOn() {
        // The unknown state -1 counts as on, so this returns true before any broadcast arrives.
        return screenOn != 0;
    }
}
