// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk): demand-only init and banners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    /** Set by a test: every later load answers "no fill" until cleared. */
    public static volatile boolean standInNoFill;

    private static String appKey;
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();

    private IronSource() {
    }

    /**
     * Only the app key is kept, and the context and ad units are ignored, so every ad unit counts
     * as initialised; the real SDK initialises only the units passed.
     */
    public static synchronized void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    static synchronized boolean isInitialized() {
        return appKey != null;
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    /** Loads into the layout; the outcome reaches its listener later on the main thread. */
    public static synchronized void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout banner,
            String instanceId) {
        if (banner == null) {
            return;
        }
        if (!isInitialized()) {
            banner.deliverFailure(instanceId, new IronSourceError(IronSourceError.ERROR_NOT_INITIALIZED,
                    "init ISDemandOnly before loading"));
            return;
        }
        if (banners.containsKey(instanceId)) {
            banner.deliverFailure(instanceId, new IronSourceError(IronSourceError.ERROR_ALREADY_LOADING,
                    "banner already loaded for instance " + instanceId));
            return;
        }
        banners.put(instanceId, banner);
        if (standInNoFill) {
            banner.deliverFailure(instanceId, new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
        } else {
            banner.fill(instanceId);
        }
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        DemandOnlyRewardedVideos.setListener(listener);
    }

    /** Loads the instance's rewarded video; the outcome reaches the rewarded video listener later. */
    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        DemandOnlyRewardedVideos.load(instanceId, isInitialized(), standInNoFill);
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return DemandOnlyRewardedVideos.isAvailable(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        DemandOnlyRewardedVideos.show(instanceId);
    }

    public static synchronized void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout banner = banners.remove(instanceId);
        if (banner != null) {
            banner.destroy();
        }
    }
}
