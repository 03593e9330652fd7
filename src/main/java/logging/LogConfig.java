/*
 * Lists the loggable events, covering ad lifecycle, MRAID, web view, video, measurement, header
 * bidding, effects and layout. Each event carries an event name and an event key. Two lookup maps,
 * built once in the static block after all constants exist, turn those strings back into
 * constants. Every constant passes the same string for both fields, so both maps end up with the
 * same keys. The maps, not valueOf, are the way to go from a logged string to a constant, because
 * many strings differ from the constant names.
 */
package logging;

import java.util.HashMap;

/**
 * Declaration order matters for the maps. When two constants share a string, the one declared
 * later overwrites the earlier map entry.
 */
public enum LogConfig {

    /**
     * AdRequestStarted
     */
    AD_REQUEST_STARTED("AdRequestStarted","AdRequestStarted"),

    /**
     * AdResponseReceived
     */
    AD_RESPONSE_RECEIVED("AdResponseReceived","AdResponseReceived"),

    /**
     * AdLoadingFailed
     */
    AD_LOADING_FAILED("AdLoadingFailed","AdLoadingFailed"),

    /**
     * AdLoadingFinished
     */
    AD_LOADING_FINISHED("AdLoadingFinished", "AdLoadingFinished"),

    /**
     * SizeChange
     */
    AD_SIZE_CHANGE("SizeChange","SizeChange"),

    /**
     * EffectChange
     */
    AD_EFFECT_CHANGE("EffectChange","EffectChange"),
    /**
     * AdClosed
     */
    AD_CLOSED("AdClosed","AdClosed"),
    /**
     * AdClicked
     */
    AD_CLICKED("AdClicked", "AdClicked"),
    /**
     * LandingPageOpened
     */
    AD_LANDING_PAGE_OPENED("LandingPageOpened","LandingPageOpened"),

    /**
     * AdLeftApplication
     */
    AD_LEFT_APP("AdLeftApplication","AdLeftApplication"),
    /**
     * AdResumeApplication
     */
    AD_RESUME_APP("AdResumeApplication","AdResumeApplication"),

    /**
     * VideoFinished
     */
    AD_VIDEO_FINISHED("VideoFinished","VideoFinished"),

    /**
     * InterstitialWillBeClosed
     */
    AD_INTERSTITIAL_WILL_BE_CLOSED("InterstitialWillBeClosed","InterstitialWillBeClosed"),

    /**
     * InterstitialClosed
     */
    AD_INTERSTITIAL_CLOSED("InterstitialClosed","InterstitialClosed"),

    /**
     * MraidOpenSuccess
     */
    MRAID_OPEN_SUCCESS("MraidOpenSuccess", "MraidOpenSuccess"),

    /**
     * MraidOpenFailed
     */
    MRAID_OPEN_FAIL("MraidOpenFailed", "MraidOpenFailed"),

    /**
     * LandingPageSuccess
     */
    LANDING_PAGE_SUCCESS("LandingPageSuccess", "LandingPageSuccess"),

    /**
     * LandingPageFailed
     */
    LANDING_PAGE_FAILED("LandingPageFailed", "LandingPageFailed"),

    /**
     * MraidStorePictureFailed
     */
    MRAID_STORE_PICTURE_FAILED("MraidStorePictureFailed","MraidStorePictureFailed"),

    /**
     * MraidCreateCalenderFailed
     */
    MRAID_CREATE_CALENDAR_FAILED("MraidCreateCalenderFailed","MraidCreateCalenderFailed"),

    /**
     * MraidPlayVideoStarted
     */
    MRAID_PLAY_VIDEO_STARTED("MraidPlayVideoStarted", "MraidPlayVideoStarted"),

    /**
     * MraidPlayVideoFinished
     */
    MRAID_PLAY_VIDEO_FINISHED("MraidPlayVideoFinished", "MraidPlayVideoFinished"),

    /**
     * MraidPlayVideoFailed
     */
    MRAID_PLAY_VIDEO_FAILED("MraidPlayVideoFailed", "MraidPlayVideoFailed"),

    /**
     * MraidExpandSuccess
     */
    MRAID_EXPAND_SUCCESS("MraidExpandSuccess", "MraidExpandSuccess"),

    /**
     * MraidExpandFailed
     */
    MRAID_EXPAND_FAILED("MraidExpandFailed", "MraidExpandFailed"),

    /**
     * MraidResizeSuccess
     */
    MRAID_RESIZE_SUCCESS("MraidResizeSuccess", "MraidResizeSuccess"),

    /**
     * MraidResizeFailed
     */
    MRAID_RESIZE_FAILED("MraidResizeFailed", "MraidResizeFailed"),

    /**
     * MraidCustomCloseFailed
     */
    MRAID_CUSTOM_CLOSE_FAILED("MraidCustomCloseFailed", "MraidCustomCloseFailed"),

    /**
     * AudioManagerFailed
     */
    AUDIO_MANAGER_FAILED("AudioManagerFailed", "AudioManagerFailed"),

    /**
     * AudioManagerCrashed
     */
    AUDIO_MANAGER_CRASHED("AudioManagerCrashed", "AudioManagerCrashed"),

    /**
     * WebViewDidInit
     */
    WEB_VIEW_DID_INIT("WebViewDidInit", "WebViewDidInit"),

    /**
     * WebViewDidFinishLoading
     */
    WEB_VIEW_DID_FINISH_LOADING("WebViewDidFinishLoading", "WebViewDidFinishLoading"),

    /**
     * WebViewHasFailed
     */
    WEB_VIEW_HAS_FAILED("WebViewHasFailed", "WebViewHasFailed"),

    /**
     * WebViewHasCrashed
     */
    WEB_VIEW_HAS_CRASHED("WebViewHasCrashed", "WebViewHasCrashed"),

    /**
     * WebViewDidDeinit
     */
    WEB_VIEW_DID_DEINIT("WebViewDidDeinit", "WebViewDidDeinit"),

    /**
     * JavaScriptBridgeNotFound
     */
    WEB_VIEW_JS_BRIDGE_NOT_FOUND("JavaScriptBridgeNotFound", "JavaScriptBridgeNotFound"),

    /**
     * Video finished
     */
    VISX_VIDEO_FINISHED("VisxVideoFinished","VisxVideoFinished"),

    /**
     * Video canceled
     */
    VISX_VIDEO_CANCELED("VisxVideoCanceled","VisxVideoCanceled"),

    /**
     * Video muted
     */
    VISX_VIDEO_MUTED("VisxVideoMuted","VisxVideoMuted"),

    /**
     * Video unmuted
     */
    VISX_VIDEO_UNMUTED("VisxVideoUnmuted","VisxVideoUnmuted"),

    /**
     * Message above succeeded
     */
    VISX_MESSAGE_ABOVE_SUCCESS("VisxMessageAboveSuccess","VisxMessageAboveSuccess"),

    /**
     * Message above failed
     */
    VISX_MESSAGE_ABOVE_FAILED("VisxMessageAboveFailed","VisxMessageAboveFailed"),

    /**
     * Message below succeeded
     */
    VISX_MESSAGE_BELOW_SUCCESS("VisxMessageBelowSuccess","VisxMessageBelowSuccess"),

    /**
     * Message below failed
     */
    VISX_MESSAGE_BELOW_FAIL("VisxMessageBelowFailed","VisxMessageBelowFailed"),

    /**
     * Max size violation
     */
    VISX_MAX_SIZE_VIOLATION("VisxMaxSizeViolation","VisxMaxSizeViolation"),

    /**
     * On-scroll enable succeeded
     */
    VISX_ON_SCROLL_ENABLE_SUCCESS("VisxOnScrollEnableSuccess","VisxOnScrollEnableSuccess"),

    /**
     * On-scroll enable failed
     */
    VISX_ON_SCROLL_ENABLE_FAILED("VisxOnScrollEnableFailed","VisxOnScrollEnableFailed"),

    /**
     * OMInitialized
     */
    OM_INITIALIZED("OMInitialized","OMInitialized"),

    /**
     * OMSessionStarted
     */
    OM_SESSION_STARTED("OMSessionStarted","OMSessionStarted"),
    /**
     * OMSessionStopped
     */
    OM_SESSION_STOPPED("OMSessionStopped","OMSessionStopped"),
    /**
     * OMSessionFailed
     */
    OM_SESSION_FAILED("OMSessionFailed","OMSessionFailed"),

    /**
     * OMContextFailed
     */
    OM_CONTEXT_FAILED("OMContextFailed","OMContextFailed"),

    /**
     * OMPartnerUnknown
     */
    OM_PARTNER_UNKNOWN("OMPartnerUnknown", "OMPartnerUnknown"),

    /**
     * OMConfigurationFailed
     */
    OM_CONFIG_FAILED("OMConfigurationFailed","OMConfigurationFailed"),

    /**
     * AdRenderingFailedWithException
     */
    AD_RENDER_FAILED("AdRenderingFailedWithException","AdRenderingFailedWithException"),

    /**
     * AdViewFailedWithException
     */
    AD_VIEW_FAILED("AdViewFailedWithException", "AdViewFailedWithException"),

    /**
     * AdViewHasExpired
     */
    AD_VIEW_EXPIRED("AdViewHasExpired","AdViewHasExpired"),

    /**
     * AdViewInit
     */
    AD_VIEW_INIT("AdViewInit", "AdViewInit"),

    /**
     * AdViewAdded
     */
    AD_VIEW_ADDED("AdViewAdded", "AdViewAdded"),

    /**
     * AdViewDeinit
     */
    AD_VIEW_DEINIT("AdViewDeinit", "AdViewDeinit"),

    /**
     * AdViewCrashed
     */
    AD_VIEW_CRASHED("AdViewCrashed", "AdViewCrashed"),

    /**
     * HeaderBiddingDisabled
     */
    HB_DISABLED("HeaderBiddingDisabled", "HeaderBiddingDisabled"),

    /**
     * HeaderBiddingNoPrice
     */
    HB_NO_PRICE("HeaderBiddingNoPrice","HeaderBiddingNoPrice"),

    /**
     * HeaderBiddingNoPrice
     */
    HB_NO_CURRENCY("HeaderBiddingNoPrice","HeaderBiddingNoPrice"),

    /**
     * InterstitialFailed
     */
    INTERSTITIAL_FAILED("InterstitialFailed","InterstitialFailed"),

    /**
     * InterstitialAlreadyCalled
     */
    INTERSTITIAL_CALLED("InterstitialAlreadyCalled", "InterstitialAlreadyCalled"),

    /**
     * InterstitialInterrupted
     */
    INTERSTITIAL_INTERRUPTED("InterstitialInterrupted", "InterstitialInterrupted"),

    /**
     * UnderstitialEffectSuccess
     */
    UNDERSTITIAL_EFFECT_SUCCESS("UnderstitialEffectSuccess", "UnderstitialEffectSuccess"),

    /**
     * UnderstitialEffectFailed
     */
    UNDERSTITIAL_EFFECT_FAILED("UnderstitialEffectFailed","UnderstitialEffectFailed"),

    /**
     * StickyEffectSucces
     */
    STICKY_EFFECT_SUCCESS("StickyEffectSucces","StickyEffectSucces"),
    /**
     * StickyEffectFailed
     */
    STICKY_EFFECT_FAILED("StickyEffectFailed","StickyEffectFailed"),

    /**
     * BrandedTakeoverSuccess
     */
    BRANDED_TAKEOVER_EFFECT_SUCCESS("BrandedTakeoverSuccess","BrandedTakeoverSuccess"),

    /**
     * BrandedTakeoverFailed
     */
    BRANDED_TAKEOVER_EFFECT_FAILED("BrandedTakeoverFailed","BrandedTakeoverFailed"),

    /**
     * LayoutConstraintViolation
     */
    LAYOUT_CONSTRAINT_VIOLATION("LayoutConstraintViolation","LayoutConstraintViolation"),

    /**
     * WrapperConstraintViolation
     */
    WRAPPER_CONSTRAINT_VIOLATION("WrapperConstraintViolation","WrapperConstraintViolation"),

    /**
     * UIThreadNullException
     */
    UI_THREAD_NULL_POINTER("UIThreadNullException","UIThreadNullException"),

    /**
     * ViewableStateViolation
     */
    VIEWABLE_STATE_VIOLATION("ViewableStateViolation","ViewableStateViolation"),

    /**
     * AnchorViewNotFound
     */
    ANCHOR_VIEW_NOT_FOUND("AnchorViewNotFound","AnchorViewNotFound"),

    /**
     * CloseButtonFailed
     */
    CLOSE_BUTTON_FAILED("CloseButtonFailed", "CloseButtonFailed")

    ;

    public static final class EventInitializer{

    }

    /**
     * Raw map from eventName to constant, so get returns Object and callers must cast to
     * LogConfig. For example, byName.get("MraidOpenFailed") gives MRAID_OPEN_FAIL, while
     * valueOf("MraidOpenFailed") throws IllegalArgumentException because valueOf matches constant
     * names. HB_NO_PRICE and HB_NO_CURRENCY both use "HeaderBiddingNoPrice", so this map holds one
     * entry fewer than there are constants.
     */
    public static final HashMap byName;
    /**
     * Raw map from eventKey to constant. Because every key equals its name, it holds the same keys
     * and values as byName, including the single shared "HeaderBiddingNoPrice" entry.
     */
    public static final HashMap byKey;

    static {
        new EventInitializer();
        // Enum constants are created before this static block runs, so values() below already
        // returns all of them. A constant's constructor, however, would still see both maps as
        // null.
        byName = new HashMap();
        byKey = new HashMap();

        // values() returns constants in declaration order. HB_NO_CURRENCY comes after HB_NO_PRICE,
        // so "HeaderBiddingNoPrice" ends up mapped to HB_NO_CURRENCY in both maps.
        for (LogConfig event: LogConfig.values()) {
            // A string no constant carries, such as "AdOpened", is never added, so get on either
            // map returns null for it.
            byName.put(event.eventName, event);
            byKey.put(event.eventKey, event);
        }
    }



    /**
     * Exact text used for byName lookups, which can differ from the constant name. For example,
     * MRAID_CREATE_CALENDAR_FAILED carries "MraidCreateCalenderFailed", so lookups must use that
     * text.
     */
    public final String eventName;
    /**
     * Key for byKey, equal to eventName in every constant.
     */
    public final String eventKey;

    private LogConfig(String eventName, String eventKey) {
        this.eventName = eventName;
        this.eventKey = eventKey;
    }

    /**
     * Returns the string that byKey resolves back to this constant. The exception is HB_NO_PRICE,
     * whose key resolves to HB_NO_CURRENCY.
     */
    public final String getEventKey() {
        return this.eventKey;
    }
}
