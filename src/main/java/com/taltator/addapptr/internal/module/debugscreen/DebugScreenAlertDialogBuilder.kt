/*
 * Builds an Android alert dialog that shows SDK debug details from an AATKitDebugInfo snapshot.
 * The init block inflates the dialog layout and shows at most one of three logo headers. It then
 * renders an HTML summary into the message text view through createHtmlFromDebugInfoObject and
 * wires a Close button. A null configuration means no logo header but every text section shown.
 * The caller still has to create or show the dialog through the inherited builder methods.
 */
package com.taltator.addapptr.internal.module.debugscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.taltator.addapptr.AATKitDebugScreenConfiguration
import com.taltator.addapptr.AATKitDebugScreenConfiguration.AATKitShakeScreenLogoAlignment
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

/**
 * The same view ids are looked up in several branches below, which is the pattern lint's
 * CutPasteId check reports.
 */
@SuppressLint("CutPasteId")
internal class DebugScreenAlertDialogBuilder(
    activity: Activity,
    private val configuration: AATKitDebugScreenConfiguration?,
    private val debugInfoObject: AATKitDebugInfo,
    disableDebugScreen: () -> Unit
) : AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) {

    init {
        // Inflated without a parent; setView makes this view the dialog's whole custom content.
        val view = activity.layoutInflater.inflate(R.layout.aatkit_debug_dialog, null)
        setView(view)
        if (configuration != null) {
            // Each branch hides the other two logo containers, puts the title into that side's
            // header text and fills that side's logo image.
            when (configuration.logoAlignment) {
                AATKitShakeScreenLogoAlignment.Left -> {
                    view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
                    view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
                    view.findViewById<TextView>(R.id.header_left).text = configuration.title
                    view.findViewById<ConstraintLayout>(R.id.logo_left)
                        .findViewById<ImageView>(R.id.app_logo_left).also {
                            // A drawable takes precedence over a resource id; when both are null
                            // the image view keeps whatever the layout gives it.
                            if (configuration.appLogoDrawable != null) {
                                it.setImageDrawable(configuration.appLogoDrawable)
                            } else {
                                configuration.appLogoFromResources?.let { res -> it.setImageResource(res) }
                            }
                        }
                }
                // Same steps as the Left branch, using the center container, header and image.
                AATKitShakeScreenLogoAlignment.Center -> {
                    view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
                    view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
                    view.findViewById<TextView>(R.id.header_center).text = configuration.title
                    view.findViewById<ConstraintLayout>(R.id.logo_center)
                        .findViewById<ImageView>(R.id.app_logo_center).also {
                            if (configuration.appLogoDrawable != null) {
                                it.setImageDrawable(configuration.appLogoDrawable)
                            } else {
                                configuration.appLogoFromResources?.let { res -> it.setImageResource(res) }
                            }
                        }
                }
                // Same steps as the Left branch, using the right container, header and image.
                AATKitShakeScreenLogoAlignment.Right -> {
                    view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
                    view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
                    view.findViewById<TextView>(R.id.header_right).text = configuration.title
                    view.findViewById<ConstraintLayout>(R.id.logo_right)
                        .findViewById<ImageView>(R.id.app_logo_right).also {
                            if (configuration.appLogoDrawable != null) {
                                it.setImageDrawable(configuration.appLogoDrawable)
                            } else {
                                configuration.appLogoFromResources?.let { res -> it.setImageResource(res) }
                            }
                        }
                }
            }
        } else {
            // Without a configuration there is no title or logo, so all three header containers
            // are hidden.
            view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
        }
        // The !! throws a NullPointerException if the inflated layout has no debugDialogMessage
        // view.
        view.findViewById<TextView>(R.id.debugDialogMessage)!!.apply {
            createHtmlFromDebugInfoObject(this)
        }
        // The checkbox is read when the button is clicked, not when the dialog is built, so its
        // final state decides.
        setNeutralButton("Close") { dialog, _ ->
            val checkBox = view.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox)
            if (checkBox.isChecked) {
                // Runs before cancel, so the callback fires while the dialog is still open.
                disableDebugScreen()
            }
            dialog.cancel()
        }
    }

    /**
     * Appends HTML sections in a fixed order, gated by configuration flags, where a null
     * configuration shows every section. It wraps the result in an html/body document, parses it
     * into styled text and makes that text selectable. Only <b> and <br> tags are produced.
     */
    private fun createHtmlFromDebugInfoObject(textViewContainer: TextView) {
        val debugDialogHtmlStringBuilder = StringBuilder()
        // The version line is not gated and always appears first.
        debugDialogHtmlStringBuilder.append("<b>AATKit Version: </b>")
        debugDialogHtmlStringBuilder.append(Version.FULL_NAME)
        debugDialogHtmlStringBuilder.append("<br>")
        // Gated by showBundleId, but the value printed comes from AdRequestParams.getAppID().
        if (configuration == null || configuration.showBundleId) {
            debugDialogHtmlStringBuilder.append("<b>App ID: </b>")
            debugDialogHtmlStringBuilder.append(AdRequestParams.getAppID())
            debugDialogHtmlStringBuilder.append("<br>")
        }
        if (configuration == null || configuration.showTestMode) {
            // A test bundle id wins over a test id, and a test id of 0 counts as unset. Example:
            // testBundleId null and testId 0 gives "Live Mode"; testBundleId null and testId 5
            // gives "Using test ID: 5".
            if (debugInfoObject.testBundleId != null) {
                debugDialogHtmlStringBuilder.append("<b>Using test bundle: </b>")
                debugDialogHtmlStringBuilder.append(debugInfoObject.testBundleId)
                debugDialogHtmlStringBuilder.append("<br>")
            } else if (debugInfoObject.testId != 0 && debugInfoObject.testId != null) {
                debugDialogHtmlStringBuilder.append("<b>Using test ID: </b>")
                debugDialogHtmlStringBuilder.append(debugInfoObject.testId)
                debugDialogHtmlStringBuilder.append("<br>")
            } else {
                debugDialogHtmlStringBuilder.append("<b>Live Mode</b>")
                debugDialogHtmlStringBuilder.append("<br>")
            }
        }
        if (configuration == null || configuration.showConsent) {
            debugDialogHtmlStringBuilder.append("<b>Consent: </b>")
            // A null consent value is printed as the literal text "null". The double break
            // separates this block from the ads block.
            debugDialogHtmlStringBuilder.append(debugInfoObject.consentInfo ?: "null")
            debugDialogHtmlStringBuilder.append("<br><br>")
        }
        if (configuration == null || configuration.showLoadedAndLoadingAds) {
            debugDialogHtmlStringBuilder.append("<b>Currently loaded ads: </b><br>")
            // With an empty placement list only the "Currently loaded ads" heading is written.
            for (info in debugInfoObject.placementDebugInfo) {
                // The type line is skipped when empty, while the placement name line is always
                // written.
                if (info.placementType.isNotEmpty()) {
                    debugDialogHtmlStringBuilder.append("Placement: " + info.placementType + "<br>")
                }
                debugDialogHtmlStringBuilder.append("\t Placement Name: " + info.placementName + "<br>")
                info.activeFrequencyCapping?.let {
                    // The description's newlines become <br>, because plain newlines in HTML do
                    // not produce line breaks.
                    debugDialogHtmlStringBuilder.append("\t Active Frequency Capping: " + DebugScreenHelper.describeFrequencyCapping(it).replace("\n", "<br>") + "<br>")
                }
                // A value of 0 is treated as unset and its line is skipped.
                if (info.bannerAutoReloadInterval != 0L) {
                    debugDialogHtmlStringBuilder.append("\t Banner AutoReload Interval: " + info.bannerAutoReloadInterval + "<br>")
                }
                // RemainingTime is printed only together with a nonzero initialDelay. Example:
                // initialDelay 0 hides both lines, whatever remainingTime holds.
                if (info.initialDelay != 0L) {
                    debugDialogHtmlStringBuilder.append("\t InitialDelay: " + info.initialDelay + "<br>")
                    debugDialogHtmlStringBuilder.append("\t\t RemainingTime: " + info.remainingTime + "<br>")
                }
                // The loaded network line is skipped when the name is empty; the loading flag on
                // the next line is always printed.
                if (info.loadedAdNetworkName.isNotEmpty()) {
                    debugDialogHtmlStringBuilder.append("\t LoadedAdNetworkName: " + info.loadedAdNetworkName + "<br>")
                }
                debugDialogHtmlStringBuilder.append("\t IsLoadingNewAd: " + info.isLoadingNewAd + "<br>")
                // Null and empty names are both skipped, since only true passes the comparison.
                if (info.lastShownAdNetworkName?.isNotEmpty() == true) {
                    debugDialogHtmlStringBuilder.append("\t LastShownAdNetworkName: " + info.lastShownAdNetworkName + "<br>")
                }
                // Network names of the attached ads are joined with joinToString's default ", "
                // separator. A null or empty list writes no line.
                info.adsAttachedToLayout?.let {
                    if (it.isNotEmpty()) {
                        debugDialogHtmlStringBuilder.append("\t Ads attached to layout: ").append(
                            it.joinToString(transform = { ad -> ad.config.network.name })
                        ).append("<br>")
                    }
                }
            }
        }
        // Each network section needs its flag and a non-empty list, so an empty list writes no
        // heading. Each network goes on its own line via toString.
        if ((configuration == null || configuration.showAvailableNetworks) &&
            debugInfoObject.availableAdNetworks.isNotEmpty()
        ) {
            debugDialogHtmlStringBuilder.append("<br><b>Available networks:</b><br>")
            for (network in debugInfoObject.availableAdNetworks) {
                debugDialogHtmlStringBuilder.append(network.toString()).append("<br>")
            }
        }
        // Same rule as the available networks section, for networks disabled from code.
        if ((configuration == null || configuration.showDisabledNetworks) &&
            debugInfoObject.disabledAdNetworks.isNotEmpty()
        ) {
            debugDialogHtmlStringBuilder.append("<br><b>Networks disabled from code:</b><br>")
            for (network in debugInfoObject.disabledAdNetworks) {
                debugDialogHtmlStringBuilder.append(network.toString()).append("<br>")
            }
        }
        // Same rule, for networks whose SDKs were removed.
        if ((configuration == null || configuration.showRemovedNetworkSDKs) &&
            debugInfoObject.removedAdNetworks.isNotEmpty()
        ) {
            debugDialogHtmlStringBuilder.append("<br><b>Networks with removed SDKs:</b><br>")
            for (network in debugInfoObject.removedAdNetworks) {
                debugDialogHtmlStringBuilder.append(network.toString()).append("<br>")
            }
        }
        // Same rule, for networks not supported on this device.
        if ((configuration == null || configuration.showUnsupportedNetworks) &&
            debugInfoObject.unsupportedAdNetworks.isNotEmpty()
        ) {
            debugDialogHtmlStringBuilder.append("<br><b>Networks not supported on this device:</b><br>")
            for (network in debugInfoObject.unsupportedAdNetworks) {
                debugDialogHtmlStringBuilder.append(network.toString()).append("<br>")
            }
        }
        // Same rule, but entries are already strings and are appended as they are.
        if ((configuration == null || configuration.showExtraSDKs) &&
            debugInfoObject.extraSDKs.isNotEmpty()
        ) {
            debugDialogHtmlStringBuilder.append("<br><b>Extra SDKs:</b><br>")
            for (sdk in debugInfoObject.extraSDKs) {
                debugDialogHtmlStringBuilder.append(sdk).append("<br>")
            }
        }
        // This line and the device type line begin with <br> and do not end with one, so each
        // starts on a fresh line after the previous section. A null ID is shown as "Unavailable".
        if (configuration == null || configuration.showAdvertisingId) {
            debugDialogHtmlStringBuilder.append("<br><b>Advertising ID: </b>")
            debugDialogHtmlStringBuilder.append(debugInfoObject.advertisingId ?: "Unavailable")
        }
        if (configuration == null || configuration.showDeviceType) {
            debugDialogHtmlStringBuilder.append("<br><b>Device type: </b>")
            debugDialogHtmlStringBuilder.append(debugInfoObject.deviceType)
        }
        // The StringBuilder is inserted by string concatenation, which uses its toString.
        val htmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
            "<html><body>" + debugDialogHtmlStringBuilder + "</body></html>"
        // On API 24 and up the overload with separator flags is used. Older versions use the
        // deprecated form. Both pass null for the image getter and the tag handler.
        textViewContainer.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    htmlString,
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
                    null,
                    null
                )
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(htmlString, null, null)
            }
        // Selectable text lets the user copy values such as the advertising ID or the app ID.
        textViewContainer.setTextIsSelectable(true)
    }
}
