/*
 * Shares one BoundValue holding a player state that starts at RELEASED; it is created on the first
 * getInstance call and reused afterwards.
 */
package com.zalnenor.android.min;

public final class ConsentTracker extends BoundValue<FeedAdMediaPlayer.PlayerState> {

    public static ConsentTracker getInstance() {
        if (instance == null) {
            instance = new ConsentTracker();
        }
        return instance;
    }

    public static ConsentTracker instance;

    public ConsentTracker() {
        super(FeedAdMediaPlayer.PlayerState.RELEASED);
    }
}
