package com.soltebex.listener;

import com.soltebex.util.MNGStackHB;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;

/**
 * This listener class notifies Smart AdServer events.
 */
public interface BluestackSASListener {

    /**
     * called when smart responds
     */
    void loadSmart(SASBiddingAdResponse bid, String placementId, MNGStackHB mngStack);

    /**
     * called when smart let you known that their is an error
     */
    void failSmart(String error, MNGStackHB mngStack);

}
