package com.tappx.image;

import android.content.Context;

/**
 * Provides the player's state.
 */
public final class PlayerStateProvider {
    private PlayerStateProvider() {
    }

    public static class PlayerState {
        private final Context context;

        private PlayerState(Context context) {
            this.context = context;
        }

        public static PlayerState create(Context context) {
            return new PlayerState(context.getApplicationContext());
        }
    }
}
