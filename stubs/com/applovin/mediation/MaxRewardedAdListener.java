// Stand-in for the AppLovin MAX SDK's rewarded-ad listener (outside ad SDK).
package com.applovin.mediation;

public interface MaxRewardedAdListener {
}
