package com.soltebex.listener;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.soltebex.util.MNGStackHB;

/**
 * This listener class notifies Amazon events.
 */
public interface BluestackAmazonListener {

    /**
     * called when amazon responds to load
     */
    void loadAmazon(DTBAdResponse response, String placementId, MNGStackHB mngStack);

    /**
     * called when amazon let you known that their is an error,
     */
    void failAmazon(AdError adError, String placementId, MNGStackHB mngStack);

}
