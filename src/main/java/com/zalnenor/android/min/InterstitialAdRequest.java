/*
 * StandaloneHandler for interstitials. It passes all constructor arguments to the base unchanged
 * and reports AdTypeInterstitial as its ad type. InterstitialAdImpl builds it with the application
 * context and with itself as listener.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.core.StandaloneHandler;

public final class InterstitialAdRequest extends StandaloneHandler {
    public InterstitialAdRequest(
            Context context,
            String placementId,
            PlacementChecker placementChecker,
            StandaloneAdRequestListener listener,
            RequestOptions requestOptions,
            FeedAdSdkOptions options) {
        super(context, placementId, placementChecker, listener, requestOptions, options);
    }

    @Override
    public final AdType getAdType() {
        return AdType.AdTypeInterstitial;
    }
}
