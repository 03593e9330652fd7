package com.soltebex.listener;

import com.soltebex.util.MNGStackHB;

/**
 * This listener class notifies Criteo events.
 */
public interface BluestackCriteoListener {

    /**
     * called when criteo responds
     */
    void loadCriteo(String zoneid, String slotid, MNGStackHB mngStack, String width, String height, String encodedBidToken, Object slotJson);

    /**
     * called when Criteo let you known that their is an error
     */
    void failCriteo(String zoneid, String slotid, String error, MNGStackHB mngStack);

}
