// Stand-in for Google Ad Manager's AdManagerAdRequest (an AdRequest with custom targeting), outside ad SDK.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest extends AdRequest {
    private final Map<String, List<String>> customTargeting;

    private AdManagerAdRequest(Builder builder) {
        super(builder);
        customTargeting = builder.customTargeting;
    }

    /**
     * Gives the builder's own map, so later builder calls still change it; the SDK's
     * getCustomTargeting returns a Bundle instead.
     */
    public Map<String, List<String>> getCustomTargeting() { return customTargeting; }

    public static class Builder extends AdRequest.Builder<Builder> {
        final Map<String, List<String>> customTargeting = new HashMap<>();

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, new ArrayList<>(Collections.singletonList(value)));
            return this;
        }

        @Override
        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
