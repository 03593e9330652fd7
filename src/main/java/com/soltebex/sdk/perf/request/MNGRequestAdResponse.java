package com.soltebex.sdk.perf.request;

import android.graphics.Color;

import com.soltebex.sdk.perf.util.AdType2;
import com.soltebex.sdk.perf.util.ClickHandler;
import com.soltebex.sdk.perf.util.ClosePosition;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.MAdvertiseViewabilitySettings;
import com.soltebex.util.HttpClient;
import com.soltebex.util.MNGLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One ad of the ad server's answer: what to render (markup, type, size), where clicks go, the
 * tracking URLs to call on load, impression and click, and the viewability rules. Built from the
 * answer's JSON by {@link #fromJson(JSONObject)}; the impression is tracked once.
 */
public class MNGRequestAdResponse {

    private static final String TAG = "MNGRequestAdResponse";

    private String adId;
    private String placementId;
    private String appId;
    private String requestId;
    private String campaignId;
    private String creativeId;
    private AdType2 adType = AdType2.HTML;
    private boolean mraid;
    private boolean vast;
    private String adMarkup;
    private String adUrl;
    private String baseUrl;
    private int width;
    private int height;
    private int refreshInterval;
    private int backgroundColor = Color.TRANSPARENT;
    private int impressionDuration;
    private String clickUrl;
    private ClickHandler clickBehavior = ClickHandler.EXTERNAL;
    private String vastXml;
    private String trackingInfo;
    private String impressionMarkup;
    private String adChoiceIconUrl;
    private String adChoiceClickUrl;
    private ClosePosition adChoicePosition;
    private MAdvertiseViewabilitySettings viewabilitySettings;
    private List<String> loadedTrackingUrls = Collections.emptyList();
    private List<String> impressionTrackingUrls = Collections.emptyList();
    private List<String> clickTrackingUrls = Collections.emptyList();
    private boolean impressionTracked;
    private float viewTime;
    private float elapsedTime;

    /**
     * Reads one ad: "adId", "placementId", "appId", "requestId", "campaignId", "creativeId",
     * "type" (html, image, video), "mraid", "vast", "markup" (or "url" for content loaded from
     * there, relative to "baseUrl"), "width"/"height" (dp, 0 for the parent's), "refresh" (seconds,
     * 0 for none), "backgroundColor" ("#rrggbb"), "impressionDuration" (seconds), "clickUrl", "clickBehavior" (inapp, external), "vastXml",
     * "trackingInfo", "adChoice" {"icon", "click", "position"}, "viewability" {"size", "percent",
     * "period", "alpha"}, "trackers" {"loaded": [...], "impression": [...], "click": [...], "impressionMarkup": script
     * trackers' HTML}.
     */
    public static MNGRequestAdResponse fromJson(JSONObject json) throws JSONException {
        MNGRequestAdResponse response = new MNGRequestAdResponse();
        response.adId = json.optString("adId", null);
        response.placementId = json.optString("placementId", null);
        response.appId = json.optString("appId", null);
        response.requestId = json.optString("requestId", null);
        response.campaignId = json.optString("campaignId", null);
        response.creativeId = json.optString("creativeId", null);
        response.adType = AdType2.fromName(json.optString("type", null));
        response.mraid = json.optBoolean("mraid", false);
        response.vast = json.optBoolean("vast", false);
        response.adMarkup = json.optString("markup", null);
        response.adUrl = json.optString("url", null);
        response.baseUrl = json.optString("baseUrl", null);
        response.width = json.optInt("width", 0);
        response.height = json.optInt("height", 0);
        response.refreshInterval = json.optInt("refresh", 0) * 1000;
        String color = json.optString("backgroundColor", null);
        if (color != null && !color.isEmpty()) {
            try {
                response.backgroundColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                MNGLogger.d(TAG, "Unreadable background color " + color);
            }
        }
        response.impressionDuration = json.optInt("impressionDuration", 0);
        response.clickUrl = json.optString("clickUrl", null);
        response.clickBehavior = ClickHandler.fromName(json.optString("clickBehavior", null));
        response.vastXml = json.optString("vastXml", null);
        response.trackingInfo = json.optString("trackingInfo", null);
        JSONObject adChoice = json.optJSONObject("adChoice");
        if (adChoice != null) {
            response.adChoiceIconUrl = adChoice.optString("icon", null);
            response.adChoiceClickUrl = adChoice.optString("click", null);
            if (adChoice.has("position")) {
                response.adChoicePosition = ClosePosition.fromString(adChoice.optString("position"));
            }
        }
        JSONObject viewability = json.optJSONObject("viewability");
        if (viewability != null) {
            MAdvertiseViewabilitySettings settings = new MAdvertiseViewabilitySettings();
            settings.parseSize(viewability.optString("size", ""));
            settings.setPercent(viewability.optString("percent", "0"));
            settings.setPeriod(viewability.optString("period", "0"));
            settings.setAlpha(viewability.optString("alpha", "0"));
            response.viewabilitySettings = settings;
        }
        JSONObject trackers = json.optJSONObject("trackers");
        if (trackers != null) {
            response.loadedTrackingUrls = urls(trackers.optJSONArray("loaded"));
            response.impressionTrackingUrls = urls(trackers.optJSONArray("impression"));
            response.clickTrackingUrls = urls(trackers.optJSONArray("click"));
            response.impressionMarkup = trackers.optString("impressionMarkup", null);
        }
        return response;
    }

    private static List<String> urls(JSONArray array) {
        List<String> urls = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i, null);
                if (url != null && !url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * Calls each URL on a background thread; a failed call is logged and dropped.
     */
    private static void callTrackers(final List<String> urls) {
        if (urls.isEmpty()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpClient.get(url, null);
                    } catch (Exception e) {
                        MNGLogger.d(TAG, "Tracking call failed: " + url + " " + e.getMessage());
                    }
                }
            }
        }, "MNGTracking");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The ad was loaded (by this SDK or by the network its bid went to).
     */
    public void notifyAdLoaded() {
        callTrackers(loadedTrackingUrls);
    }

    /**
     * Tracks the impression; later calls do nothing.
     */
    public synchronized void notifyImpression() {
        if (impressionTracked) {
            return;
        }
        impressionTracked = true;
        callTrackers(impressionTrackingUrls);
    }

    public void trackClick() {
        callTrackers(clickTrackingUrls);
    }

    /**
     * Seconds the ad was viewable and seconds since it was first seen, as measured by its
     * viewability tracker.
     */
    public void setViewabilityTimes(float viewTime, float elapsedTime) {
        this.viewTime = viewTime;
        this.elapsedTime = elapsedTime;
    }

    public float getViewTime() {
        return viewTime;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppId() {
        return appId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public AdType2 getAdType() {
        return adType;
    }

    public boolean isMraid() {
        return mraid;
    }

    public boolean isVast() {
        return vast;
    }

    public String getAdMarkup() {
        return adMarkup;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Milliseconds until the ad is replaced, 0 for never.
     */
    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Seconds after which the viewable time is reported, 0 for no report.
     */
    public int getImpressionDuration() {
        return impressionDuration;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public ClickHandler getClickBehavior() {
        return clickBehavior;
    }

    /**
     * The VAST document of a video ad, which the VPAID player page reads.
     */
    public String getVastXml() {
        return vastXml;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public String getTrackingInfo() {
        return trackingInfo;
    }

    public String getImpressionMarkup() {
        return impressionMarkup;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public String getAdChoiceClickUrl() {
        return adChoiceClickUrl;
    }

    public ClosePosition getAdChoicePosition() {
        return adChoicePosition;
    }

    public MAdvertiseViewabilitySettings getViewabilitySettings() {
        return viewabilitySettings;
    }

    @Override
    public String toString() {
        return "MNGRequestAdResponse{adId=" + adId + ", placementId=" + placementId + ", type=" + adType
                + ", mraid=" + mraid + ", vast=" + vast + ", size=" + width + "x" + height + "}";
    }
}
