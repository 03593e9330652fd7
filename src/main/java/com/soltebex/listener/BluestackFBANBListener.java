package com.soltebex.listener;

import com.soltebex.util.MNGStackHB;

/**
 * This listener class notifies Audience network facebook events.
 */
public interface BluestackFBANBListener {

    /**
     * called when facebook responds
     */
    void loadAudienceNetwork(String placementId, String encodeBidToken, MNGStackHB mngStack, String width, String height);

    /**
     * called when facebook let you known that their is an error
     */
    void failAudienceNetwork(String error, MNGStackHB mngStack);

}
