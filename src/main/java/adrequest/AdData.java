/*
 * Holds the mutable state for one ad request: identifiers, tracking URLs for playback events,
 * timing limits, the raw VAST markup and tag, the player, configuration, extras and an event
 * callback. Each accessor only reads or writes its own field and none validates, copies or derives
 * a value, so callers decide what is set and when. Reference fields start as null and must be
 * checked before use. The primitive state starts at 0 and the start time at -1.
 */
package adrequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.Map;


public class AdData {
  public final long getStartTimeMillis() {
    return startTimeMillis;
  }
  public final void setStartTimeMillis(long startTimeMillis) {
    this.startTimeMillis = startTimeMillis;
  }
  /**
   * Until setStartTimeMillis is called the getter returns -1, so an unset start time can be told
   * apart from a real one only if callers never store -1 themselves.
   */
  private long startTimeMillis = -1L;
  public final String getPlacementId() {
    return placementId;
  }
  public final void setPlacementId(String placementId) {
    this.placementId = placementId;
  }
  private String placementId;
  public final String getTrackingId() {
    return trackingId;
  }
  public final void setTrackingId(String trackingId) {
    this.trackingId = trackingId;
  }
  private String trackingId;
  public final String getBundleId() {
    return bundleId;
  }
  public final void setBundleId(String bundleId) {
    this.bundleId = bundleId;
  }
  private String bundleId;
  public final String getPublisherId() {
    return publisherId;
  }
  public final void setPublisherId(String publisherId) {
    this.publisherId = publisherId;
  }
  private String publisherId;
  public final String getAdId() { return adId; }
  public final void setAdId(String adId) {
    this.adId = adId;
  }
  private String adId;
  public final String getNetworkName() {
    return networkName;
  }
  public final void setNetworkName(String networkName) {
    this.networkName = networkName;
  }
  private String networkName;
  public final String getRequestId() {
    return requestId;
  }
  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }
  private String requestId;

  public final void setFormat(String format) {
    this.format = format;
  }

  public final String getFormat() {
    return format;
  }

  private String format;
  public final void setImpressionUrl(String impressionUrl) {
    this.impressionUrl = impressionUrl;
  }
  private String impressionUrl;
  public final void setVpaidUrl(String vpaidUrl) {
    this.vpaidUrl = vpaidUrl;
  }
  public final String getVpaidUrl() {
    return vpaidUrl;
  }
  private String vpaidUrl;
  public final void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }
  public final String getImpressionUrl() {
    return impressionUrl;
  }

  public final String getClickUrl() {
    return clickUrl;
  }

  private String clickUrl;
  public final Double getDuration() {
    return duration;
  }

  public final void setDuration(Double duration) {
    this.duration = duration;
  }

  /**
   * Boxed Double, like the skip offset and min and max durations below, so the value can be
   * absent: null passes straight through the getter, and unboxing it into a double without a null
   * check throws NullPointerException.
   */
  private Double duration;
  public final Double getSkipOffset() {
    return skipOffset;
  }

  public final void setSkipOffset(Double skipOffset) {
    this.skipOffset = skipOffset;
  }

  private Double skipOffset;
  public final Double getMinDuration() {
    return minDuration;
  }

  public final void setMinDuration(Double minDuration) {
    this.minDuration = minDuration;
  }
  private Double minDuration;
  public final Double getMaxDuration() {
    return maxDuration;
  }

  public final void setMaxDuration(Double maxDuration) {
    this.maxDuration = maxDuration;
  }
  private Double maxDuration;
  public final Integer getRetryCount() {
    return retryCount;
  }

  public final void setRetryCount(Integer retryCount) {
    this.retryCount = retryCount;
  }

  /**
   * Boxed as well, so null means no retry count was stored, which is different from an explicit 0.
   */
  private Integer retryCount;
  public final String getVastXml() {
    return vastXml;
  }

  public final void setVastXml(String vastXml) {
    this.vastXml = vastXml;
  }

  /**
   * Markup is kept exactly as given; nothing here parses or checks it.
   */
  private String vastXml;

  public final String getContentUrl() {
    return contentUrl;
  }

  public final void setContentUrl(String contentUrl) {
    this.contentUrl = contentUrl;
  }

  public final String getCompleteUrl() {
    return completeUrl;
  }

  public final void setCompleteUrl(String completeUrl) {
    this.completeUrl = completeUrl;
  }
  private String completeUrl;

  public final String getFirstQuartileUrl() {
    return firstQuartileUrl;
  }

  public final void setFirstQuartileUrl(String firstQuartileUrl) {
    this.firstQuartileUrl = firstQuartileUrl;
  }
  private String firstQuartileUrl;

  public final String getMidpointUrl() {
    return midpointUrl;
  }

  public final void setMidpointUrl(String midpointUrl) {
    this.midpointUrl = midpointUrl;
  }
  private String midpointUrl;

  public final String getThirdQuartileUrl() {
    return thirdQuartileUrl;
  }

  public final void setThirdQuartileUrl(String thirdQuartileUrl) {
    this.thirdQuartileUrl = thirdQuartileUrl;
  }
  private String thirdQuartileUrl;

  public final String getClickThroughUrl() {
    return clickThroughUrl;
  }

  public final void setClickThroughUrl(String clickThroughUrl) {
    this.clickThroughUrl = clickThroughUrl;
  }
  private String clickThroughUrl;

  public final void setSkipUrl(String skipUrl) {
    this.skipUrl = skipUrl;
  }
  private String skipUrl;

  public final String getPauseUrl() {
    return pauseUrl;
  }

  public final void setPauseUrl(String pauseUrl) {
    this.pauseUrl = pauseUrl;
  }
  private String pauseUrl;

  public final String getResumeUrl() {
    return resumeUrl;
  }

  public final void setResumeUrl(String resumeUrl) {
    this.resumeUrl = resumeUrl;
  }
  private String resumeUrl;
  public final String getMuteUrl() {
    return muteUrl;
  }

  public final String getSkipUrl() {
    return skipUrl;
  }
  /**
   * These fields sit apart from their accessors; the order of field declarations has no effect on
   * behaviour.
   */
  private String contentUrl;
  private String muteUrl;

  public final String getExpandUrl() {
    return expandUrl;
  }

  public final void setExpandUrl(String expandUrl) {
    this.expandUrl = expandUrl;
  }

  private String expandUrl;

  public final String getCloseUrl() {
    return closeUrl;
  }

  public final void setCloseUrl(String closeUrl) {
    this.closeUrl = closeUrl;
  }

  private String closeUrl;

  public final void setMuteUrl(String muteUrl) {

    this.muteUrl = muteUrl;
  }

  public final String getErrorUrl() {
    return errorUrl;
  }

  public final void setErrorUrl(String errorUrl) {
    this.errorUrl = errorUrl;
  }

  private String errorUrl;

  public final Long getLoadedTime() {
    return loadedTime;
  }

  public final void setLoadedTime(Long loadedTime) {
    this.loadedTime = loadedTime;
  }

  /**
   * Loaded and expiry times are nullable Long values, and this class never compares them with each
   * other or with the clock, so a caller that checks expiry must handle null.
   */
  private Long loadedTime;

  public final Long getExpiryTime() {
    return expiryTime;
  }

  public final void setExpiryTime(Long expiryTime) {
    this.expiryTime = expiryTime;
  }
  private Long expiryTime;
  private String vastTag;
  public final void setVastTag(String vastTag) {
    this.vastTag = vastTag;
  }
  /**
   * Primitive int, so a new instance reports state 0 until setState is called; the meaning of each
   * value is not defined here.
   */
  private int state;
  public final void setState(int state) {
    this.state = state;
  }
  /**
   * Returns the stored map itself, not a copy, cast from its wildcard type to Map<String, Object>;
   * the cast cannot fail at run time, and the result is null if no extras were set.
   */
  public final Map<String, Object> getExtras() {
    return (Map<String, Object>) this.extras;
  }

  public final String getVastTag() {
    return vastTag;
  }

  public final int getState() {
    return state;
  }
  public final void setAdPlayer(AdPlayer adPlayer) {
    this.adPlayer = adPlayer;
  }
  public final AdPlayer getAdPlayer() {
    return adPlayer;
  }
  private AdPlayer adPlayer;

  /**
   * Returns the stored function cast to exact parameter types; because the setter only accepts
   * callbacks whose parameters are AdRequest, Integer and String or their supertypes, calling the
   * result with those three types works for any stored callback.
   */
  public final Function3<AdRequest, Integer, String, Unit> getEventCallback() {
    return (Function3<AdRequest, Integer, String, Unit>) this.eventCallback;
  }

  /**
   * The super wildcards let a callback written for wider types, such as one taking Object as its
   * first argument, be stored; null is stored as given.
   */
  public final void setEventCallback(Function3<? super AdRequest, ? super Integer, ? super String, Unit> callback) {
    this.eventCallback = callback;
  }

  /**
   * Keeps a reference to the caller's map rather than a copy, so later changes to that map show
   * through getExtras.
   */
  public final void setExtras(Map<String, ? extends Object> extras) {
    this.extras = extras;
  }

  private Map<String, ? extends Object> extras;
  private Function3<? super AdRequest, ? super Integer, ? super String, Unit> eventCallback;
  private String adSystem;

  public final String getAdSystem() {
    return adSystem;
  }

  public final void setAdSystem(String adSystem) {
    this.adSystem = adSystem;
  }
  /**
   * Shared by reference; the getter returns null until setAdConfig is called.
   */
  public final AdSettings getAdConfig() {
    return adConfig;
  }
  private AdSettings adConfig;
  public final void setAdConfig(AdSettings config) {
    this.adConfig = config;
  }
}
