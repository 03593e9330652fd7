/*
 * Holds a process-wide map from int id to a pending entry. Each entry pairs a strongly held AdView
 * listener with a weakly held AdEventsSource. register first drops entries whose source has been
 * collected and then adds the new one, and take removes an entry and hands it back.
 */
package com.tappx.image;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PendingRegistry {
    private static final PendingRegistry instance;
    /**
     * Raw map keyed by Integer with PendingEntry values. It is wrapped so single put and remove
     * calls are synchronized.
     */
    private static final Map pending;

    static {
        instance = new PendingRegistry();
        pending = Collections.synchronizedMap(new HashMap());
    }

    public static PendingRegistry getInstance() {
        return instance;
    }

    private synchronized void removeCleared() {
        Iterator iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, PendingEntry> entry = (Map.Entry<Integer, PendingEntry>) iterator.next();
            PendingEntry pendingEntry = entry.getValue();
            if (pendingEntry.getReference().get() == null) {
                iterator.remove();
            }
        }
    }

    public void register(int id, AdEventsSource eventsSource, AdView listener) {
        removeCleared();
        // A registration is dropped silently when more than 50 entries remain after pruning, so
        // the map peaks at 51. A duplicate id replaces the earlier entry.
        if (pending.size() > 50) {
            return;
        }
        pending.put(id, new PendingEntry(listener, eventsSource));
    }

    public PendingEntry take(int id) {
        // Returns null for an unknown id or one already taken.
        return (PendingEntry) pending.remove(id);
    }

    public static class PendingEntry {
        private final AdView listener;
        private final WeakReference reference;

        public PendingEntry(AdView listener, AdEventsSource eventsSource) {
            this.listener = listener;
            this.reference = new WeakReference(eventsSource);
        }

        public AdView getListener() {
            return this.listener;
        }

        public WeakReference getReference() {
            return this.reference;
        }
    }
}
