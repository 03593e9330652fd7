package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the current session id, token and expiry in atomic fields in memory and persists only the
 * session id, under the key "previousId". get combines the in-memory values with that persisted
 * id, which it returns as the parent id.
 */
public final class SessionStore implements Consumer<SessionState>, ValueProvider<SessionState> {

    public SharedPreferences preferences;
    public final AtomicReference<String> sessionId;
    public final AtomicReference<String> sessionToken;
    public final AtomicLong expiresAt;

    public SessionStore(final SharedPreferences preferences) {
        this.preferences = preferences;
        final SessionState state = new SessionState();
        // In-memory values start from a default SessionState and are lost when the process ends;
        // only the persisted id carries over.
        sessionId = new AtomicReference<>(state.getId());
        sessionToken = new AtomicReference<>(state.getAppId());
        expiresAt = new AtomicLong(state.getExpiresAt());
    }

    @Override
    public final void accept(SessionState state) {
        // apply() on the editor writes asynchronously; the in-memory fields are set right after
        // it, without waiting for the write to finish.
        preferences.edit()
                .putString("previousId", state.id)
                .apply();
        sessionId.set(state.id);
        sessionToken.set(state.appId);
        expiresAt.set(state.expiresAt);
    }

    @Override
    public final SessionState get() {
        SessionState defaults = new SessionState();
        String id = sessionId.get();
        String parentId =
                preferences.getString(
                        "previousId", defaults.parentId);
        long expiresAt = this.expiresAt.get();
        String sessionToken = this.sessionToken.get();
        return new SessionState(expiresAt, id, parentId, sessionToken);
    }

    /**
     * Clears only the persisted preferences; the in-memory id, token and expiry keep their values.
     */
    public final void clear() {
        preferences.edit()
                .clear()
                .apply();
    }
}
