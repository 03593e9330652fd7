/*
 * Decides whether a VAST request URI may be fetched, using the allow and deny lists in the tag
 * config. A null target is refused; otherwise the URI's full string must pass the whitelist check
 * and be absent from the blacklist.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.List;

public final class VastUriFilter {

    public static boolean isVastRequestAllowed(final Object target, final Tags$GetNativeTagResponse response) {
        final URI url = (URI) target;
        final String key = url == null ? null : url.toString();
        if (key == null) {
            return false;
        }
        final Models$TagConfig tagConfig = response.getTag().getConfig();
        final List<String> whitelist = tagConfig.getVastRequestWhitelistList();
        final List<String> blacklist = tagConfig.getVastRequestBlacklistList();

        return CollectionUtils.isAllowedBy(key, whitelist)
                && CollectionUtils.isAbsentIn(key, blacklist);
    }
}
