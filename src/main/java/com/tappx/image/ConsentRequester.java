/*
 * Implements ConsentApi by sending a ServerRequest to the user store's endpoint through the shared
 * AdRequestHandler, then mapping the result onto the callback.
 */
package com.tappx.image;

/**
 * Asks the consent service at the user store's endpoint whether consent must be collected. The
 * answer: 200 with the consent page's token (granted), 204 (denied: nothing to collect); no
 * answer skips.
 */
public class ConsentRequester implements ConsentApi {
    private final AdRequestHandler requestHandler;
    private final UserStore userStore;

    public ConsentRequester(AdRequestHandler requestHandler, UserStore userStore) {
        this.requestHandler = requestHandler;
        this.userStore = userStore;
    }

    @Override
    public void requestConsent(final Callback callback) {
        String endpoint = userStore.getEndpoint();
        // Without an endpoint, no request is made and onSkipped runs at once on the caller's
        // thread.
        if (endpoint == null) {
            callback.onSkipped();
            return;
        }
        requestHandler.load(new ServerRequest(endpoint), new ResultCallback<Object>() {
            @Override
            public void onResult(Object result) {
                // A LoadedAd's markup becomes the token and NO_FILL means denied. Any other
                // result, such as a server, network or developer error, falls to skipped.
                if (result instanceof LoadedAd) {
                    callback.onGranted(((LoadedAd) result).getCreative().getMarkup(), null);
                } else if (result == AdRequestHandler.ErrorType.NO_FILL) {
                    callback.onDenied();
                } else {
                    callback.onSkipped();
                }
            }
        });
    }
}
