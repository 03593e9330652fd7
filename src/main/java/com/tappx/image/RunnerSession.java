/*
 * Holds the context, player state and session id source it was built with; all three are final for
 * the life of the session.
 */
package com.tappx.image;

import android.content.Context;

/**
 * The ad runner's session: its id and the player's state.
 */
public class RunnerSession {
    private final Context context;
    private final PlayerStateProvider.PlayerState playerState;
    private final SessionIdSource idSource;

    public RunnerSession(Context context, PlayerStateProvider.PlayerState playerState, SessionIdSource idSource) {
        this.context = context;
        this.playerState = playerState;
        this.idSource = idSource;
    }
}
