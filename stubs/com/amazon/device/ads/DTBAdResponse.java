// Stand-in for Amazon Publisher Services' DTBAdResponse (a bid answer), outside ad SDK: the custom
// parameters (key-values) the bid is sent to the ad server with.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }
}
