// Stand-in for Amazon Publisher Services' DTBAdRequest (a bid request), outside ad SDK. There is no
// bid server here: a request answers on the main thread that no bid came, and a request without
// a registered app key or without slots fails as invalid.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /**
     * Never asks a bid server, unlike the real SDK: every call fails on the main thread.
     */
    public void loadAd(final DTBAdCallback callback) {
        final String error;
        if (AdRegistration.getAppKey() == null) {
            error = "SDK not registered";
        } else if (sizes.isEmpty()) {
            error = "No slot in the request";
        } else {
            error = "No bid";
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError(error)));
    }
}
