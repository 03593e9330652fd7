/*
 * Holds a random UUID string made at construction; generateUuid replaces it with a fresh one and
 * returns it.
 */
package com.zalnenor.android.min;

import java.util.UUID;

public final class UuidProvider {
    public String uuid = generateUuid();

    public final String generateUuid() {
        uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public final String getUuid() {
        return uuid;
    }
}
