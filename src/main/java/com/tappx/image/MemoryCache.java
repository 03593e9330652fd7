/*
 * Both methods are synchronized, so a put and a take on the same key never interleave.
 */
package com.tappx.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide hand-over of loaded ad markup by ad unit id: the loader puts it, the ad view takes
 * it once.
 */
public class MemoryCache {
    private final Map<String, String> entries = new HashMap<>();

    public synchronized void put(String key, String value) {
        // A second put for the same key replaces the earlier markup.
        entries.put(key, value);
    }

    public synchronized String take(String key) {
        // Removes as it returns, so a second take for the same key gets null.
        return entries.remove(key);
    }
}
