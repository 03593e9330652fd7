package com.soltebex.sdk.perf.request;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.ClickHandler;
import com.soltebex.sdk.perf.rewardedvideo.MAdvertiseReward;
import com.soltebex.sdk.perf.util.ClosePosition;
import com.soltebex.sdk.perf.vast.VastResponseLoader;
import com.soltebex.sdk.perf.vast.util.MAdvertiseVerification;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.perf.video.util.MNGVideoSettings;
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
 * answer's JSON by {@link #fromJson(JSONObject)}; the impression is tracked once. It travels to
 * the full-screen ad's activity as a Parcelable (its JSON and the VAST configuration read from it).
 */
public class MNGRequestAdResponse implements Parcelable {

    private static final String TAG = "MNGRequestAdResponse";

    private String adId;
    private String placementId;
    private String appId;
    private String requestId;
    private String campaignId;
    private String creativeId;
    private AdType adType = AdType.HTML;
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
    private String json;
    private String wrapperHtml;
    private String omidScriptUrl;
    private MAdvertiseVerification verification;
    private String customReferenceData;
    private String viewabilityInfo;
    private String thumbnailInfo;
    private ClosePosition closeButtonPosition = ClosePosition.TOPRIGHT;
    private int closeButtonSize;
    private int closeCountDown;
    private int autoClose;
    private long autoCloseDelay;
    private int impressionDelay;
    private int adDuration;
    private int videoPosition;
    private MNGVideoSettings videoSettings = MNGVideoSettings.fromJson(null);
    private String overlayConfig;
    private ClosePosition overlayPosition;
    private VideoData videoData;
    private HbResponse hbResponse;
    private NativeData nativeData;
    private MNGVastConfiguration vastConfiguration;
    private String effect = "";
    private int videoOptions;

    /**
     * The won bid of a header-bidding network that the ad server picked instead of an ad of its
     * own: the network's name, the bid's key and the payload the network renders it from.
     */
    public static class HbResponse {
        private final String networkName;
        private final String hbKey;
        private final String bidPayload;

        HbResponse(String networkName, String hbKey, String bidPayload) {
            this.networkName = networkName;
            this.hbKey = hbKey;
            this.bidPayload = bidPayload;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getHbKey() {
            return hbKey;
        }

        public String getBidPayload() {
            return bidPayload;
        }
    }

    /**
     * What a rewarded video gives once watched.
     */
    public static class VideoData {
        private final MAdvertiseReward reward;

        VideoData(MAdvertiseReward reward) {
            this.reward = reward;
        }

        public MAdvertiseReward getReward() {
            return reward;
        }
    }

    /**
     * The assets of a native ad.
     */
    public static class NativeData {
        public final String title;
        public final String description;
        public final String category;
        public final String callToAction;
        public final String iconUrl;
        public final String[] screenshotUrls;
        public final float rating;
        public final String price;

        NativeData(JSONObject json) {
            title = json.optString("title", null);
            description = json.optString("description", null);
            category = json.optString("category", null);
            callToAction = json.optString("cta", null);
            iconUrl = json.optString("icon", null);
            List<String> screenshots = urls(json.optJSONArray("screenshots"));
            screenshotUrls = screenshots.toArray(new String[0]);
            rating = (float) json.optDouble("rating", 0);
            price = json.optString("price", null);
        }
    }

    /**
     * Reads one ad: "adId", "placementId", "appId", "requestId", "campaignId", "creativeId",
     * "type" (html, image, video), "mraid", "vast", "markup" (or "url" for content loaded from
     * there, relative to "baseUrl"), "width"/"height" (dp, 0 for the parent's), "refresh" (seconds,
     * 0 for none), "backgroundColor" ("#rrggbb"), "impressionDuration" (seconds), "clickUrl", "clickBehavior" (inapp, external), "vastXml",
     * "trackingInfo", "adChoice" {"icon", "click", "position"}, "viewability" {"size", "percent",
     * "period", "alpha"}, "trackers" {"loaded": [...], "impression": [...], "click": [...], "impressionMarkup": script
     * trackers' HTML}; "wrapperHtml" (the page around an ad loaded from "url"), "viewabilityInfo"
     * (the page's measurement script), "omidScriptUrl", "verification" {"vendor", "url",
     * "parameters"}, "customReferenceData", "thumbnail" (an image URL shown with the ad); for
     * full-screen ads "close" {"position", "size" (dp), "countDown" (seconds)}, "autoClose" with
     * "autoCloseDelay" (milliseconds), "impressionDelay", "duration" (seconds); for videos
     * "videoSettings" (see MNGVideoSettings), "videoPosition", "overlay" {"text", "position"},
     * "effect" (an infeed ad's "parallax"),
     * "reward" {"currency", "amount"} and, with "vast", "vastXml" (the VAST document, read here);
     * "native" {"title", "description", "category", "cta", "icon", "screenshots", "rating",
     * "price"}; and "hb" {"networkName", "hbKey", "bidPayload"} when a bid won instead.
     */
    public static MNGRequestAdResponse fromJson(JSONObject json) throws JSONException {
        return fromJson(json, true);
    }

    /**
     * With loadVast false the VAST document is not read: an unparceled ad takes from the parcel
     * the configuration read when it was first built.
     */
    private static MNGRequestAdResponse fromJson(JSONObject json, boolean loadVast) throws JSONException {
        MNGRequestAdResponse response = new MNGRequestAdResponse();
        response.json = json.toString();
        response.adId = json.optString("adId", null);
        response.placementId = json.optString("placementId", null);
        response.appId = json.optString("appId", null);
        response.requestId = json.optString("requestId", null);
        response.campaignId = json.optString("campaignId", null);
        response.creativeId = json.optString("creativeId", null);
        response.adType = AdType.fromName(json.optString("type", null));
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
        response.wrapperHtml = json.optString("wrapperHtml", null);
        response.viewabilityInfo = json.optString("viewabilityInfo", null);
        response.omidScriptUrl = json.optString("omidScriptUrl", null);
        JSONObject verification = json.optJSONObject("verification");
        if (verification != null) {
            response.verification = new MAdvertiseVerification(verification.optString("vendor", null),
                    verification.optString("url", null), verification.optString("parameters", null));
        }
        response.customReferenceData = json.optString("customReferenceData", null);
        response.thumbnailInfo = json.optString("thumbnail", null);
        JSONObject close = json.optJSONObject("close");
        if (close != null) {
            response.closeButtonPosition = ClosePosition.fromString(close.optString("position", null));
            response.closeButtonSize = close.optInt("size", 0);
            response.closeCountDown = close.optInt("countDown", 0);
        }
        response.autoClose = json.optInt("autoClose", 0);
        response.autoCloseDelay = json.optLong("autoCloseDelay", 0);
        response.impressionDelay = json.optInt("impressionDelay", 0);
        response.adDuration = json.optInt("duration", 0);
        response.videoSettings = MNGVideoSettings.fromJson(json.optJSONObject("videoSettings"));
        response.videoPosition = json.optInt("videoPosition", 0);
        response.effect = json.optString("effect", "");
        response.videoOptions = json.optInt("videoOptions", 0);
        JSONObject overlay = json.optJSONObject("overlay");
        if (overlay != null) {
            response.overlayConfig = overlay.optString("text", null);
            response.overlayPosition = ClosePosition.fromString(overlay.optString("position", null));
        }
        JSONObject reward = json.optJSONObject("reward");
        if (reward != null) {
            MAdvertiseReward value = new MAdvertiseReward();
            value.setCurrency(reward.optString("currency", null));
            value.setAmount(reward.optString("amount", null));
            response.videoData = new VideoData(value);
        }
        JSONObject nativeJson = json.optJSONObject("native");
        if (nativeJson != null) {
            response.nativeData = new NativeData(nativeJson);
        }
        JSONObject hb = json.optJSONObject("hb");
        if (hb != null) {
            response.hbResponse = new HbResponse(hb.optString("networkName", ""), hb.optString("hbKey", ""), hb.optString("bidPayload", null));
        }
        if (loadVast && response.vast && response.vastXml != null) {
            // The VAST document is read here, on the request's thread (wrappers are fetched).
            MNGRequestBuilder size = new MNGRequestBuilder(null, response.placementId, null);
            size.setSize(response.width, response.height);
            response.vastConfiguration = new VastResponseLoader().load(response.vastXml, size);
        }
        return response;
    }

    public static final Creator<MNGRequestAdResponse> CREATOR = new Creator<MNGRequestAdResponse>() {
        @Override
        public MNGRequestAdResponse createFromParcel(Parcel in) {
            try {
                MNGRequestAdResponse response = fromJson(new JSONObject(in.readString()), false);
                response.vastConfiguration = (MNGVastConfiguration) in.readSerializable();
                return response;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public MNGRequestAdResponse[] newArray(int size) {
            return new MNGRequestAdResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeSerializable(vastConfiguration);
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
    public static void callTrackers(final List<String> urls) {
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

    public AdType getAdType() {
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

    public String getWrapperHtml() {
        return wrapperHtml;
    }

    public String getViewabilityInfo() {
        return viewabilityInfo;
    }

    public String getOmidScriptUrl() {
        return omidScriptUrl;
    }

    public String getVendorKey() {
        return verification == null ? null : verification.getVendorKey();
    }

    public String getVerificationUrl() {
        return verification == null ? null : verification.getVerificationUrl();
    }

    public String getVerificationParameters() {
        return verification == null ? null : verification.getVerificationParameters();
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }

    public String getThumbnailInfo() {
        return thumbnailInfo;
    }

    public ClosePosition getCloseButtonPosition() {
        return closeButtonPosition;
    }

    /**
     * Close button size in dp, 0 for the default.
     */
    public int getCloseButtonSize() {
        return closeButtonSize;
    }

    /**
     * Seconds before a full-screen ad can be closed.
     */
    public int getCloseCountDown() {
        return closeCountDown;
    }

    public void setCloseCountDown(int closeCountDown) {
        this.closeCountDown = closeCountDown;
    }

    /**
     * Not 0 when the full-screen ad closes itself after getAutoCloseDelay() milliseconds.
     */
    public int getAutoClose() {
        return autoClose;
    }

    public long getAutoCloseDelay() {
        return autoCloseDelay;
    }

    public int getImpressionDelay() {
        return impressionDelay;
    }

    /**
     * Seconds the ad lasts.
     */
    public int getAdDuration() {
        return adDuration;
    }

    public boolean hasVideo() {
        return vast;
    }

    public MNGVideoSettings getVideoSettings() {
        return videoSettings;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * How an infeed ad moves as the feed scrolls: "parallax", or empty for none.
     */
    public String getEffect() {
        return effect;
    }

    public String getOverlayConfig() {
        return overlayConfig;
    }

    public ClosePosition getOverlayPosition() {
        return overlayPosition;
    }

    /**
     * The reward of a rewarded video, or null.
     */
    public VideoData getVideoData() {
        return videoData;
    }

    public NativeData getNativeData() {
        return nativeData;
    }

    public String getTitle() {
        return nativeData == null ? null : nativeData.title;
    }

    public String getDescription() {
        return nativeData == null ? null : nativeData.description;
    }

    public String getCallToAction() {
        return nativeData == null ? null : nativeData.callToAction;
    }

    public String getIconUrl() {
        return nativeData == null ? null : nativeData.iconUrl;
    }

    public String[] getScreenshotUrls() {
        return nativeData == null ? null : nativeData.screenshotUrls;
    }

    /**
     * The key that what is worked out for this ad (its button colour) is kept under: its id.
     */
    public String getCacheKey() {
        return adId;
    }

    /**
     * The video of a VAST ad: its media file's URL; none without one.
     */
    public String[] getVideoUrls() {
        if (vastConfiguration == null || vastConfiguration.getMediaFile() == null) {
            return new String[0];
        }
        return new String[]{vastConfiguration.getMediaFile().getMediaUrl()};
    }

    /**
     * The answer's "videoOptions" for a native ad's video, 0 when it has none.
     */
    public int getVideoOptions() {
        return videoOptions;
    }

    /**
     * The won bid, or null for an ad of the ad server's own.
     */
    public HbResponse getHbResponse() {
        return hbResponse;
    }

    /**
     * The VAST ad read from "vastXml", or null when there is none or it has no playable media.
     */
    public MNGVastConfiguration getVastConfiguration() {
        return vastConfiguration;
    }

    @Override
    public String toString() {
        return "MNGRequestAdResponse{adId=" + adId + ", placementId=" + placementId + ", type=" + adType
                + ", mraid=" + mraid + ", vast=" + vast + ", size=" + width + "x" + height + "}";
    }
}
