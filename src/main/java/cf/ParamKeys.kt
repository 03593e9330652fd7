package cf

/**
 * Query keys of the ad request.
 */
object ParamKeys {
    const val adUnitKey = "auid"
    const val advertiserIdKey = "ifa"
    const val limitTrackingKey = "lmt"
    const val widthKey = "w"
    const val heightKey = "h"
    const val bundleKey = "bundle"
    const val sdkVersionKey = "sdkv"
    const val consentKey = "gdpr_consent"
}
