/*
 * Each show builds a new AlertDialog whose items are the reasons' messages in list order, so the
 * tapped index maps straight back to reasons. Both outcomes go through one local close.
 */
package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import android.app.AlertDialog
import android.content.Context

/**
 * Default customer feedback dialog: the reasons as a list. Picking one closes the dialog with that
 * reason; closing it any other way reports no reason. The listener hears of each dialog once.
 */
class SCSCustomerFeedbackDialogImpl(
    private val context: Context,
    private val reasons: List<SCSCustomerFeedbackReason>,
    private val frameworkVersion: String
) : SCSCustomerFeedbackDialog {

    private var listener: SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener? = null

    override fun setCustomerFeedbackDialogListener(feedbackDialogListener: SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener?) {
        listener = feedbackDialogListener
    }

    override fun getCustomerFeedbackDialogListener(): SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener? = listener

    override fun show() {
        // Kept per show call, so one dialog reports once while a later show reports again.
        var closed = false
        fun close(reason: SCSCustomerFeedbackReason?) {
            // Picking an item dismisses the dialog, which fires the dismiss listener too; this
            // guard drops that second, null report.
            if (closed) return
            closed = true
            listener?.onCustomerFeedbackDialogClosed(reason)
        }
        AlertDialog.Builder(context)
            .setTitle("Report this ad ($frameworkVersion)")
            .setItems(reasons.map { it.message }.toTypedArray()) { _, which -> close(reasons[which]) }
            .setOnDismissListener { close(null) }
            .show()
    }
}
