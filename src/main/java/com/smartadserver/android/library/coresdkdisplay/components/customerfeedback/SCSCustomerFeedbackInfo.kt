package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import com.smartadserver.android.library.coresdkdisplay.util.identity.SCSIdentityInterface

/**
 * What a feedback log says about the ad the feedback is on and the SDK that showed it.
 */
data class SCSCustomerFeedbackInfo(
    val siteId: Long,
    val pageIdOrName: String,
    val formatId: Long,
    val keywordTargeting: String?,
    val formatType: String?,
    val networkId: Long?,
    val insertionId: Long?,
    val extraParameters: String?,
    val sdkName: String,
    val sdkVersion: String,
    val sdkVersionId: Int,
    val identity: SCSIdentityInterface,
    val isPrimarySdk: Boolean,
    val primarySdkName: String?,
    val primarySdkVersion: String?,
    val mediationAdapterVersion: String?
)
