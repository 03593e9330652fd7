/*
 * The view is its own SCSCustomerFeedbackButton: getView returns itself, and setClickListener
 * forwards to the view's click listener.
 */
package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Default customer feedback button: a small labelled view, hidden until the controller shows it.
 */
class SCSCustomerFeedbackButtonView(context: Context) : TextView(context), SCSCustomerFeedbackButton {

    init {
        text = "i"
        gravity = Gravity.CENTER
        contentDescription = "Ad feedback"
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Starts gone and takes only as much room as its label needs.
        visibility = View.GONE
    }

    /**
     * A null listener removes any earlier one.
     */
    override fun setClickListener(clickListener: View.OnClickListener?) {
        setOnClickListener(clickListener)
    }

    override fun getView(): View = this
}
