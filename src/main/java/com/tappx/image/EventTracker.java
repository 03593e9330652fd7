/*
 * Builds the consent URL from DefaultStrings, loads it through the AdRequestHandler and turns the
 * result into a boolean for the callback. The nested Factory only gathers the four state holders
 * the request manager's events read.
 */
package com.tappx.image;

import android.net.Uri;

/**
 * Reports the user's consent answer to the consent service:
 * {@code GET <endpoint>?answer=<ConsentAnswer name>&age=<seconds>}; a 200 answer is a success.
 */
public class EventTracker implements ConsentReporter {
    private final AdRequestHandler requestHandler;

    public EventTracker(AdRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    @Override
    public void report(ConsentAnswer answer, long secondsSinceAnswer, final Callback callback) {
        String endpoint = DefaultStrings.getConsentEndpoint();
        // With no ad server configured, the callback hears false synchronously and no request is
        // made.
        if (endpoint == null) {
            callback.onComplete(false);
            return;
        }
        // Uri.Builder encodes both values; for example, 90 seconds since the answer gives age=90,
        // and the answer goes in as its enum constant's name.
        String url = Uri.parse(endpoint).buildUpon()
                .appendQueryParameter("answer", answer.name())
                .appendQueryParameter("age", String.valueOf(secondsSinceAnswer))
                .build().toString();
        requestHandler.load(new ServerRequest(url), new ResultCallback<Object>() {
            @Override
            public void onResult(Object result) {
                // Success depends only on the result type: a LoadedAd counts, and any other
                // result, including null, counts as false.
                callback.onComplete(result instanceof LoadedAd);
            }
        });
    }

    /**
     * What the request manager's events read: player state, stored events, privacy and device.
     */
    public static class Factory {
        private final PlayerStateProvider.PlayerState playerState;
        private final EventPreferences preferences;
        private final PrivacyProvider.PrivacyState privacy;
        private final DeviceInfoProvider.DeviceInfo deviceInfo;

        /**
         * Stores the four holders as given, with no null checks.
         */
        public Factory(PlayerStateProvider.PlayerState playerState, EventPreferences preferences,
                       PrivacyProvider.PrivacyState privacy, DeviceInfoProvider.DeviceInfo deviceInfo) {
            this.playerState = playerState;
            this.preferences = preferences;
            this.privacy = privacy;
            this.deviceInfo = deviceInfo;
        }
    }
}
