package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

/**
 * A reason the user can give for closing an ad: its id and the message shown and logged.
 */
data class SCSCustomerFeedbackReason(val id: Int, val message: String)
