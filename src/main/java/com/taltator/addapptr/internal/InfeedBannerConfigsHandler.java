/*
 * Two checks an infeed banner placement relies on: whether a network rule fits a banner size, and
 * which rules stay for one request, as used by configsForLoad.
 */
package com.taltator.addapptr.internal;

import com.taltator.addapptr.BannerRequest;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.internal.config.AbstractAdConfig;
import com.taltator.addapptr.internal.config.AdConfig;

import java.util.List;

/**
 * Decides which rules an infeed banner placement takes, and which of them fit a request.
 */
public interface InfeedBannerConfigsHandler {
    boolean isConfigSupported(AdConfig config, BannerSize size);

    List<AbstractAdConfig> filterRequestConfigs(List<AbstractAdConfig> configs, BannerRequest request);
}
