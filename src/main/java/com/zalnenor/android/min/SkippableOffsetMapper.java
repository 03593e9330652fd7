/*
 * Sets the skip offset of interstitial and standalone ads from the tag config; ads of other types
 * are rebuilt from the request without changes.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class SkippableOffsetMapper implements BiMapper<Tags$GetNativeTagResponse, AdData, AdData> {
  @Override
  public final AdData apply(Tags$GetNativeTagResponse tagResponse, AdData request) {
    NativeAdData.Builder builder = new NativeAdData.Builder(request);
    if (EnumUtil.containsValue(tagResponse.getTag().getAdType(), AdType.AdTypeInterstitial, AdType.AdTypeStandalone)) {
      // Starts from the ad duration, which any other skippable mode keeps. A value of -1 disables
      // skipping, and it is also used when the configured offset cannot be parsed against the
      // duration.
      long skipOffset = request.getDuration();
      Models$TagConfig config = tagResponse.getTag().getConfig();
      // mode 1 parses the configured offset, mode 2 disables skipping
      switch (config.getSkippableMode().ordinal()) {
        case 1:
          try {
            skipOffset = PlayheadFormatter.parseOffset(config.getSkippableOffset(), request.getDuration());
          } catch (AssetParseException e) {
            skipOffset = -1L;
          }
          break;
        case 2:
          skipOffset = -1L;
      }

      builder.timestamp = skipOffset;
    }

    return builder.build();
  }
}
