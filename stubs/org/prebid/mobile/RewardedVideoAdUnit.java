// Stand-in for Prebid Mobile's RewardedVideoAdUnit, outside ad SDK.
package org.prebid.mobile;

public class RewardedVideoAdUnit extends VideoBaseAdUnit {
    public RewardedVideoAdUnit(String configId) {
        super(configId);
    }
}
