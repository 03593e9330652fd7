package com.smartadserver.android.library.coresdkdisplay.components.remoteconfig;

/**
 * Manages the remote configuration fetches
 */

public interface SCSRemoteConfigManagerInterface {

    /**
     * Fetch the remote configuration
     *
     * @param appId  app id
     * @param forced whether the fetch should be forced
     */
    void fetchRemoteConfiguration(int appId, boolean forced);
}
