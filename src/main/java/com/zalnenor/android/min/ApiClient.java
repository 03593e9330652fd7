/*
 * Lazily created, process-wide ObservableValue of RenderableAd. It starts from a PlaybackStatus
 * built right after reset(), and getInstance creates it on the first call.
 */
package com.zalnenor.android.min;

public final class ApiClient extends ObservableValue<RenderableAd> {
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static ApiClient instance = null;

    public ApiClient() {
        super(new PlaybackStatus.Builder().reset().build());
    }
}
