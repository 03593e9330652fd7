/*
 * Holds a snapshot of SDK debug state: test settings, consent text, per-placement details,
 * ad-network lists by status, extra SDK names, device type and advertising ID.
 */
package com.taltator.addapptr.internal.module.debugscreen

import com.taltator.addapptr.AdNetwork

class AATKitDebugInfo(
    val testBundleId: String?,
    val testId: Int?,
    val consentInfo: String?,
    val placementDebugInfo: List<PlacementDebugInfo>,
    val availableAdNetworks: List<AdNetwork>,
    val disabledAdNetworks: List<AdNetwork>,
    val removedAdNetworks: List<AdNetwork>,
    val unsupportedAdNetworks: List<AdNetwork>,
    val extraSDKs: List<String>,
    val deviceType: String,
    val advertisingId: String?
)
