// Stand-in for Amazon Publisher Services' DTBAdCallback (the answer to a bid request), outside ad SDK.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError adError);
}
