package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * Log node of the ad the feedback is on: where it was placed and which insertion it was.
 */
data class SCSCustomerFeedbackLogSmartNode(
    val siteId: Long,
    val pageIdOrName: String,
    val formatId: Long,
    val keywordTargeting: String?,
    val formatType: String?,
    val networkId: Long?,
    val insertionId: Long?,
    val extraParameters: String?
) : SCSLogNode
