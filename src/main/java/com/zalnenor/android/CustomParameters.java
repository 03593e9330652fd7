package com.zalnenor.android;

import java.util.Map;

/**
 * Extra key-value pairs sent with ad requests, either for all placements or for one placement.
 */
public interface CustomParameters {
    /**
     * Sets additional custom parameters for all upcoming ad requests.
     *
     * @param params new global custom parameters
     */
    void setGlobal(Map<String, String> params);

    /**
     * Sets additional custom parameters for all upcoming ad requests on the given placement.
     *
     * @param placement name of the placement
     * @param params new custom parameters for the given placement
     */
    void setForPlacement(String placement, Map<String, String> params);
}
