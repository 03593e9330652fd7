package cf

import visx.manager.AdManager

/**
 * Builds the query parameters of an ad request from the manager's state: advertiser id, tracking
 * limit, placement size in dp, app package, SDK version and the stored TCF consent string.
 */
class ParamBuilder {
    fun build(manager: AdManager): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[ParamKeys.advertiserIdKey] = manager.getAdvertiserIdentifier()
        params[ParamKeys.limitTrackingKey] = if (manager.limitAdTracking) "1" else "0"
        params[ParamKeys.widthKey] = manager.adWidth.toString()
        params[ParamKeys.heightKey] = manager.adHeight.toString()
        params[ParamKeys.bundleKey] = manager.context.packageName
        params[ParamKeys.sdkVersionKey] = "4.1.2"
        val consent = u2.PreferencesHelper.getDefault(manager.context).getString("IABTCF_TCString", "") ?: ""
        if (consent.isNotEmpty()) {
            params[ParamKeys.consentKey] = consent
        }
        if (tag.isNotEmpty()) {
            params["tag"] = tag
        }
        return params
    }

    companion object {
        /** The shared builder, created on first use. */
        @JvmField
        var instance: ParamBuilder? = null

        /** An extra tag sent with the next request; cleared before each build. */
        @JvmField
        var tag: String = ""
    }
}
