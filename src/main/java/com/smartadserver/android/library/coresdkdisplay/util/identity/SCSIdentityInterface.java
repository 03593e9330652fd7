package com.smartadserver.android.library.coresdkdisplay.util.identity;

/**
 * The id the SDK sends for the user, and what the user allows it to send.
 */
public interface SCSIdentityInterface {

    /**
     * @return true if a location may be sent with requests
     */
    boolean canSendLocation();

    /**
     * @return the kind of id sent
     */
    String getIdType();

    /**
     * @return true if the user limited ad tracking
     */
    boolean isTrackingLimited();
}
