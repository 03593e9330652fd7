/*
 * PlayerState keeps an application context and returns a new PlayerStateProvider on every
 * getProvider call; the outer constructor is private, so that call is the only way to get one.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Provides the player's state.
 */
public final class PlayerStateProvider {
    /**
     * The session id that the VAST URL carries: the tree holds none (its SessionIdSource is empty).
     */
    public final String sessionId = null;

    private PlayerStateProvider() {
    }

    public static class PlayerState {
        private final Context context;

        private PlayerState(Context context) {
            this.context = context;
        }

        public static PlayerState create(Context context) {
            // Only the application context is kept, so an Activity passed in is not held.
            return new PlayerState(context.getApplicationContext());
        }

        public PlayerStateProvider getProvider() {
            return new PlayerStateProvider();
        }
    }
}
