/*
 * Manages an ad's customer feedback button and the dialog it opens. The button view is resized,
 * shown and hidden on the main thread. A click notifies the listener and opens a dialog built from
 * the current reasons. When the dialog closes with a reason and feedback info has been set, three
 * log nodes (feedback, ad placement, SDK and device) go to the remote logger. The listener then
 * learns whether a reason was picked. A lazily built placeholder view with centred text is also
 * provided.
 */
package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogFeedbackNode
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogSmartNode
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogSDKNode
import com.smartadserver.android.library.coresdkdisplay.network.SCSNetworkInfo
import com.smartadserver.android.library.coresdkdisplay.util.SCSAppUtil
import com.smartadserver.android.library.coresdkdisplay.util.SCSAppUtilInterface
import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants
import com.smartadserver.android.library.coresdkdisplay.util.SCSDeviceInfo
import com.smartadserver.android.library.coresdkdisplay.util.SCSDeviceInfoInterface
import com.smartadserver.android.library.coresdkdisplay.util.SCSLibraryInfo
import com.smartadserver.android.library.coresdkdisplay.util.SCSLibraryInfoInterface
import com.smartadserver.android.library.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.smartadserver.android.library.coresdkdisplay.util.gppstring.SCSGppString
import com.smartadserver.android.library.coresdkdisplay.util.tcfstring.SCSTcfString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Customer Feedback Controller implementation
 */
@SuppressLint("SetTextI18n")
class SCSCustomerFeedbackControllerImpl @JvmOverloads constructor(
    context: Context,
    private val frameworkVersionString: String,
    private val customerFeedbackRemoteLogger: SCSCustomerFeedbackRemoteLogger,
    customerFeedbackButton: SCSCustomerFeedbackButton = SCSCustomerFeedbackButtonView(context),
    private val coreLibraryInfo: SCSLibraryInfoInterface = SCSLibraryInfo.getSharedInstance(),
    private val appUtil: SCSAppUtilInterface = SCSAppUtil.getSharedInstance(context),
    private val deviceInfo: SCSDeviceInfoInterface = SCSDeviceInfo,
    private val customerFeedbackDialogFactory: (Context, List<SCSCustomerFeedbackReason>, String) -> SCSCustomerFeedbackDialog = { ctx, reasons, frameworkVersion ->
        SCSCustomerFeedbackDialogImpl(ctx, reasons, frameworkVersion)
    }
) : SCSCustomerFeedbackController {

    // The view is read once here. Every later show, hide and resize, and the click's dialog
    // context, go through this same instance.
    private val customerFeedbackButtonView = customerFeedbackButton.view

    override fun getCustomerFeedbackButtonView(): View = customerFeedbackButtonView

    /**
     * The list of reasons, sorted
     */
    private var reasons: List<SCSCustomerFeedbackReason> =
        SCSConstants.CustomerFeedback.DEFAULT_REASONS.map {
            // Each entry of the constants map becomes a reason, with the key as id and the value
            // as message, sorted by id ascending. For example, keys 2 then 1 become the order 1,
            // 2. Lists passed to setReasons are stored unsorted.
            SCSCustomerFeedbackReason(it.key, it.value)
        }.sortedBy { it.id }.toList()

    /**
     * Information used to log customer feedback
     */
    private var feedbackInfo : SCSCustomerFeedbackInfo? = null

    /**
     * Listener notified of customer feedback dialog events
     */
    private var customerFeedbackControllerListener: SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener? = null

    override fun getCustomerFeedbackControllerListener() = customerFeedbackControllerListener

    override fun setCustomerFeedbackControllerListener(listener: SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener?) {
        customerFeedbackControllerListener = listener
    }

    /**
     * Placeholder view, built on first access
     */
    private val placeholder: View by lazy {
        // This runs on the first getPlaceholderView call, using the constructor context. Every
        // later call returns the same layout.
        val relativeLayout = RelativeLayout(context)
        val textView = TextView(context)
        // TODO replace with a string in xml
        textView.text = "The ad was closed by Northwind Ads."
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Both rules together centre the text in the layout on both axes.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        relativeLayout.addView(textView, layoutParams);
        relativeLayout
    }

    override fun getPlaceholderView(): View = placeholder

    override fun setReasons(reasons: List<SCSCustomerFeedbackReason>) {
        // Takes effect only for dialogs opened afterwards, because displayFeedbackDialog reads
        // reasons at click time.
        this.reasons = reasons
    }

    override fun setInfo(info: SCSCustomerFeedbackInfo) {
        // If this is never called, a chosen reason is not logged, but the listener is still told a
        // reason was clicked.
        this.feedbackInfo = info
    }

    override fun setCustomerFeedbackButtonSize(size: SCSCustomerFeedbackController.DpButtonSize) {
        // Converts dp to pixels with the button context's display metrics, then truncates to Int.
        // For example, 40 dp at density 2.0 gives 80 px, and 10.3 dp at density 1.5 gives 15.45,
        // stored as 15.
        val dpConversion = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size.dp, customerFeedbackButtonView.context.resources.displayMetrics
        ).toInt()
        // Main.immediate runs the block at once when already on the main thread and posts it
        // otherwise, so callers on any thread can resize the view.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            val layoutParams = customerFeedbackButtonView.layoutParams
            layoutParams.width = dpConversion
            layoutParams.height = dpConversion
            // Reassigning the params, rather than only mutating them, makes the view request a new
            // layout with the new size.
            customerFeedbackButtonView.layoutParams = layoutParams
        }
    }

    override fun showCustomerFeedbackButton() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            customerFeedbackButtonView.visibility = View.VISIBLE
        }
    }

    override fun hideCustomerFeedbackButton() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            customerFeedbackButtonView.visibility = View.GONE
        }
    }

    // Property initializers above run first, so customerFeedbackButtonView is already set when the
    // click listener is attached.
    init {
        // Setup listener
        customerFeedbackButton.setClickListener { _ ->
            customerFeedbackControllerListener?.onCustomerFeedbackDialogShow()

            // The dialog is built with the context of the button's root view at click time, not
            // with the constructor context. The listener is notified before the dialog is created.
            displayFeedbackDialog(customerFeedbackButtonView.rootView.context)
        }
    }

    // MARK: Utils

    /**
     * Displays the customer feedback dialog
     * @param context the [Context] to build the dialog
     */
    private fun displayFeedbackDialog(context: Context) {
        // Each click creates a fresh dialog through the factory, which receives the reasons and
        // the framework version current at that moment.
        customerFeedbackDialogFactory(
            context,
            reasons,
            frameworkVersionString
        ).apply {
            // The close listener is attached before show(), so a close callback from this dialog
            // always reaches this controller.
            customerFeedbackDialogListener = object :
                SCSCustomerFeedbackDialog.CustomerFeedbackDialogListener {
                override fun onCustomerFeedbackDialogClosed(reason: SCSCustomerFeedbackReason?) {
                    // Log reason
                    val clicked = reason?.let {
                        // Logging happens before the dismissal callback. clicked is true only for
                        // a non-null reason, so closing without a choice reports false and logs
                        // nothing.
                        logCustomerFeedbackReason(it)
                        true
                    } ?: false

                    // Notify the dialog is dismissed
                    customerFeedbackControllerListener?.onCustomerFeedbackDialogDismissed(clicked)
                }
            }
            show()
        }
    }

    /**
     * Logs a customer feedback reason
     * @param reason the chosen [SCSCustomerFeedbackReason]
     */
    private fun logCustomerFeedbackReason(reason: SCSCustomerFeedbackReason) {
        // With no feedback info set, nothing is built or sent.
        feedbackInfo?.let { scsCustomerFeedbackInfo ->
            val feedbackData = SCSCustomerFeedbackLogFeedbackNode(
                reason.id,
                reason.message
            )
            val smartInfo = SCSCustomerFeedbackLogSmartNode(
                scsCustomerFeedbackInfo.siteId,
                scsCustomerFeedbackInfo.pageIdOrName,
                scsCustomerFeedbackInfo.formatId,
                scsCustomerFeedbackInfo.keywordTargeting,
                scsCustomerFeedbackInfo.formatType,
                scsCustomerFeedbackInfo.networkId,
                scsCustomerFeedbackInfo.insertionId,
                scsCustomerFeedbackInfo.extraParameters,
            )
            // Mixes values from the feedback info with the core library version, app name, app
            // version and package from appUtil, and the device model and OS release from Build.
            // The consent-related positions receive empty strings, false flags and the unknown
            // GPP, TCF and CCPA versions. The implementation type is PRIMARY only when
            // isPrimarySdk is true.
            val sdkData = SCSLogSDKNode(
                scsCustomerFeedbackInfo.sdkName,
                scsCustomerFeedbackInfo.sdkVersion,
                scsCustomerFeedbackInfo.sdkVersionId,
                null,
                coreLibraryInfo.version,
                appUtil.appName,
                appUtil.appVersion,
                appUtil.packageName,
                Build.MODEL,
                Build.VERSION.RELEASE,
                scsCustomerFeedbackInfo.identity.idType,
                scsCustomerFeedbackInfo.identity.isTrackingLimited,
                "",
                "",
                SCSGppString.GppVersion.GPP_V_UNKNOWN,
                false,
                "",
                false,
                SCSTcfString.TcfVersion.TCF_VERSION_UNKNOWN,
                "",
                false,
                SCSCcpaString.CcpaVersion.CCPA_VERSION_UNKNOWN,
                SCSNetworkInfo.getNetworkType().value,
                if (scsCustomerFeedbackInfo.isPrimarySdk) SCSLogSDKNode.SdkImplementationType.PRIMARY else
                    SCSLogSDKNode.SdkImplementationType.SECONDARY,
                deviceInfo.deviceType,
                scsCustomerFeedbackInfo.primarySdkName,
                scsCustomerFeedbackInfo.primarySdkVersion,
                scsCustomerFeedbackInfo.mediationAdapterVersion
            )

            // The reason's message is the log message, and the nodes go in the order feedback,
            // placement, SDK.
            customerFeedbackRemoteLogger.log(
                reason.message,
                listOf<SCSLogNode>(feedbackData, smartInfo, sdkData))
        }
    }
}
