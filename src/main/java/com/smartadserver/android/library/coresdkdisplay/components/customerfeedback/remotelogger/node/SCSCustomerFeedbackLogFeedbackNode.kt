package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode

/**
 * Log node of the reason the user gave.
 */
data class SCSCustomerFeedbackLogFeedbackNode(val reasonId: Int, val reasonMessage: String) : SCSLogNode
