package com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node

import com.smartadserver.android.library.coresdkdisplay.util.SCSDeviceInfo
import com.smartadserver.android.library.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.smartadserver.android.library.coresdkdisplay.util.gppstring.SCSGppString
import com.smartadserver.android.library.coresdkdisplay.util.tcfstring.SCSTcfString

/**
 * Log node of the SDK, the app, the device and the consent the log was made under.
 */
data class SCSLogSDKNode(
    val sdkName: String?,
    val sdkVersion: String?,
    val sdkVersionId: Int?,
    val sdkRevision: String?,
    val coreVersion: String?,
    val appName: String?,
    val appVersion: String?,
    val packageName: String?,
    val deviceModel: String?,
    val osVersion: String?,
    val idType: String?,
    val isTrackingLimited: Boolean,
    val gppString: String?,
    val gppSectionIds: String?,
    val gppVersion: SCSGppString.GppVersion,
    val gdprApplies: Boolean,
    val tcfString: String?,
    val tcfVendorConsent: Boolean,
    val tcfVersion: SCSTcfString.TcfVersion,
    val ccpaString: String?,
    val ccpaOptedOut: Boolean,
    val ccpaVersion: SCSCcpaString.CcpaVersion,
    val networkType: Int,
    val implementationType: SdkImplementationType,
    val deviceType: SCSDeviceInfo.DeviceType?,
    val primarySdkName: String?,
    val primarySdkVersion: String?,
    val mediationAdapterVersion: String?
) : SCSLogNode {

    /**
     * Whether the SDK that logs is the app's own ad SDK or runs under another SDK's mediation.
     */
    enum class SdkImplementationType { PRIMARY, SECONDARY }
}
