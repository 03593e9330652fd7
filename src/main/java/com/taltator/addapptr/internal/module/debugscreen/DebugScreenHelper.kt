/*
 * Shows an in-app debug dialog when the device is shaken and builds the text it displays.
 * enableDebugScreen checks for a suitable accelerometer and creates a ShakeDetector whose shake
 * callback leads to showDebugDialog, which builds the dialog on the activity's UI thread from a
 * fresh AATKitDebugInfo snapshot. The host forwards lifecycle events: handleActivityPause stops
 * sensor listening and dismisses the dialog, handleActivityResume restarts listening, and
 * onActivityResume reopens the dialog if it was open before the pause. debugInfoObject gathers
 * placement, network, consent, test and device data from global helpers, and debugInfo turns it
 * into text, with each section filtered by the optional configuration.
 */
package com.taltator.addapptr.internal.module.debugscreen

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import com.taltator.addapptr.AATKitDebugScreenConfiguration
import com.taltator.addapptr.internal.ad.networkhelpers.PrebidHelper
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.ShakeDetector

internal class DebugScreenHelper(private val delegate: Delegate) {

    /**
     * The dialog currently on screen, kept so handleActivityPause can dismiss it; it is cleared on
     * pause and on cancel.
     */
    private var debugDialog: AlertDialog? = null
    /**
     * Whether the user has the dialog open. Unlike debugDialog it is not cleared on pause, which
     * is how onActivityResume knows to rebuild the dialog; only cancelling resets it. It also
     * keeps a second shake from stacking another dialog.
     */
    private var showingDebugDialog: Boolean = false

    /**
     * These are filled in by enableDebugScreen. The shakeDetector is created once and reused when
     * the screen is disabled and enabled again, so it keeps the range from its first creation.
     */
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null

    /**
     * True only after a usable accelerometer has been found; it gates the register and unregister
     * calls in pause, resume and disable.
     */
    private var debugScreenEnabled: Boolean = false
    /**
     * Null means every section of debugInfo is shown; it is set through configureDebugScreen.
     */
    private var configuration: AATKitDebugScreenConfiguration? = null

    /**
     * Supplies the context: the application for the sensor service, and the current activity,
     * which may be null, in which case showDebugDialog does nothing.
     */
    interface Delegate {
        fun getApplication(): Application
        fun getActivity(): Activity?
    }

    /**
     * Unregisters only when enabled, since the detector and sensor are set up only then.
     * Dismissing here keeps the dialog from outliving its activity's window, while
     * showingDebugDialog stays true so onActivityResume can reopen it.
     */
    fun handleActivityPause() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
        }
        debugDialog?.dismiss()
        debugDialog = null
    }

    /**
     * Registers the same detector instance that pause unregisters, at the same SENSOR_DELAY_UI
     * rate that enableDebugScreen uses.
     */
    fun handleActivityResume() {
        if (debugScreenEnabled) {
            sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Reopens the dialog on the resumed activity if it was showing before the pause, skipping
     * activities that are already finishing; the rebuilt dialog carries fresh debug data.
     */
    fun onActivityResume(activity: Activity) {
        if (showingDebugDialog && !activity.isFinishing) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    /**
     * Builds the dialog from a fresh debugInfoObject snapshot, so its content reflects state at
     * the moment it opens and does not update afterwards. The lambda passed to the builder calls
     * disableDebugScreen whenever the builder invokes it.
     */
    private fun showDebugDialogInternal(activity: Activity) {
        val debugAlertDialog = DebugScreenAlertDialogBuilder(activity, configuration, debugInfoObject) {
            disableDebugScreen()
        }.create()
        debugAlertDialog.setCancelable(true)
        // Cancelling, for example with the back button since the dialog is cancelable, is the only
        // path that clears showingDebugDialog.
        debugAlertDialog.setOnCancelListener {
            showingDebugDialog = false
            debugDialog = null
        }
        // The flag is set before show, so the pause and resume logic and showDebugDialog's guard
        // treat the dialog as open from this point.
        showingDebugDialog = true
        debugAlertDialog.show()
        debugDialog = debugAlertDialog
    }

    /**
     * Entry point for a shake. runOnUiThread runs the block at once when already on the UI thread
     * and otherwise posts it, since the dialog must be created there.
     */
    fun showDebugDialog() {
        val activity = delegate.getActivity()
        if (activity != null && !activity.isFinishing && !showingDebugDialog) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    /**
     * Only unregisters and clears the flag; the sensor fields and the detector are kept, so a
     * later enableDebugScreen looks up the sensor again but reuses the detector.
     */
    fun disableDebugScreen() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
            debugScreenEnabled = false
        }
    }

    /**
     * Does work only while disabled; each failed check returns with debugScreenEnabled still
     * false, so a later call retries. With startListening false, listening begins at the next
     * handleActivityResume.
     */
    fun enableDebugScreen(startListening: Boolean) {
        if (!debugScreenEnabled) {
            // Fetch sensor manager
            sensorManager = delegate.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            if (sensorManager == null) {
                return
            }

            // Fetch accelerometer
            accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (accelerometer == null) {
                return
            }

            // Check accelerometer sensitivity
            val maxRange = accelerometer?.maximumRange
            // Devices whose accelerometer maximum range is below MIN_ACCELEROMETER_RANGE are
            // rejected; for example a maximumRange of 19.6 passes, while 9.8 returns here.
            if (maxRange == null || maxRange < MIN_ACCELEROMETER_RANGE) {
                return
            }
            debugScreenEnabled = true

            // Create shake detector
            if (shakeDetector == null) {
                // The maxRange from the first successful enable is handed to the detector; later
                // enables keep that instance.
                shakeDetector = ShakeDetector(maxRange, object : ShakeDetector.OnShakeListener {
                    override fun onShake() {
                        showDebugDialog()
                    }
                })
            }

            if (startListening) {
                sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    /**
     * Renders debugInfoObject as text. Every section is shown when configuration is null;
     * otherwise each show flag hides its section. The network and extra SDK sections are also
     * skipped when their list is empty.
     */
    val debugInfo: String
        get() {
            // Read once so all sections use one consistent snapshot.
            val debugInfo = debugInfoObject

            return buildString {
                append("AATKit Version: ")
                append(Version.FULL_NAME)
                append("\n\n")

                if (configuration == null || configuration!!.showBundleId) {
                    append("App ID: ")
                    append(AdRequestParams.getAppID())
                    append("\n")
                }

                if (configuration == null || configuration!!.showTestMode) {
                    // A test bundle takes precedence, then a null or zero test ID means live mode.
                    // Example: no bundle and test ID 5 gives "Using test ID:5", with no space
                    // after the colon.
                    if (debugInfo.testBundleId != null) {
                        append("Using test bundle: ")
                        append(debugInfo.testBundleId)
                        append("\n\n")
                    } else if (debugInfo.testId == null || debugInfo.testId == 0) {
                        append("Live Mode")
                        append("\n\n")
                    } else {
                        append("Using test ID:")
                        append(debugInfo.testId)
                        append("\n\n")
                    }
                }

                if (configuration == null || configuration!!.showConsent) {
                    append("Consent: ")
                    append(debugInfo.consentInfo)
                    append("\n")
                }

                if (configuration == null || configuration!!.showLoadedAndLoadingAds) {
                    append("Currently loaded ads: ")
                    append("\n")
                    // One block per placement; optional lines are left out when their value is
                    // empty or zero, so an initialDelay of 0 omits both the delay and the
                    // remaining time.
                    debugInfo.placementDebugInfo.forEach {
                        if (it.placementType.isNotEmpty()) {
                            append("Placement: ${it.placementType}")
                            append("\n")
                        }
                        append("\t Placement Name: ${it.placementName}")
                        append("\n")

                        val frequencyCapping = it.activeFrequencyCapping
                        if (frequencyCapping != null) {
                            // describeFrequencyCapping starts each limit with a newline, so the
                            // limits appear indented below this label.
                            append("\t Active Frequency Capping: ${describeFrequencyCapping(frequencyCapping)}")
                            append("\n")
                        }
                        if (it.bannerAutoReloadInterval != 0L) {
                            append("\t Banner AutoReload Interval: ${it.bannerAutoReloadInterval}")
                            append("\n")
                        }
                        if (it.initialDelay != 0L) {
                            append("\t InitialDelay: ${it.initialDelay}")
                            append("\n")
                            append("\t\t RemainingTime: ${it.remainingTime}")
                            append("\n")
                        }
                        if (it.loadedAdNetworkName.isNotEmpty()) {
                            append("\t LoadedAdNetworkName: ${it.loadedAdNetworkName}")
                            append("\n")
                        }
                        append("\t IsLoadingNewAd: ${it.isLoadingNewAd}")
                        append("\n")

                        val lastShownName = it.lastShownAdNetworkName
                        if (!lastShownName.isNullOrEmpty()) {
                            append("\t LastShownAdNetworkName: ${it.lastShownAdNetworkName}")
                            append("\n")
                        }
                        val adsAttached = it.adsAttachedToLayout
                        if (adsAttached != null && adsAttached.isNotEmpty()) {
                            append("\t Ads attached to layout: ")
                            // Network names are joined with the default comma-and-space separator,
                            // so two ads give "A, B".
                            append(adsAttached.joinToString { it.config.network.name })
                            append("\n")
                        }
                    }
                }

                if ((configuration == null || configuration!!.showAvailableNetworks) &&
                    debugInfo.availableAdNetworks.isNotEmpty()) {
                    append("\n")
                    append("Available networks:")
                    append("\n")
                    debugInfo.availableAdNetworks.forEach {
                        append(it.toString())
                        append("\n")
                    }
                }

                if ((configuration == null || configuration!!.showDisabledNetworks) &&
                    debugInfo.disabledAdNetworks.isNotEmpty()) {
                    append("\n")
                    append("Networks disabled from code:")
                    append("\n")
                    debugInfo.disabledAdNetworks.forEach {
                        append(it.toString())
                        append("\n")
                    }
                }

                if ((configuration == null || configuration!!.showRemovedNetworkSDKs) &&
                    debugInfo.removedAdNetworks.isNotEmpty()) {
                    append("\n")
                    append("Networks with removed SDKs:")
                    append("\n")
                    debugInfo.removedAdNetworks.forEach {
                        append(it.toString())
                        append("\n")
                    }
                }

                if ((configuration == null || configuration!!.showUnsupportedNetworks) &&
                    debugInfo.unsupportedAdNetworks.isNotEmpty()) {
                    append("\n")
                    append("Networks not supported on this device:")
                    append("\n")
                    debugInfo.unsupportedAdNetworks.forEach {
                        append(it.toString())
                        append("\n")
                    }
                }

                if ((configuration == null || configuration!!.showExtraSDKs) && debugInfo.extraSDKs.isNotEmpty()) {
                    append("\n")
                    append("Extra SDKs:")
                    append("\n")
                    debugInfo.extraSDKs.forEach {
                        append(it)
                        append("\n")
                    }
                }

                // These last two entries start with a newline instead of ending with one, so the
                // text has no trailing newline.
                if (configuration == null || configuration!!.showDeviceType) {
                    append("\n")
                    append("Device type: ${debugInfo.deviceType}")
                }
                if (configuration == null || configuration!!.showAdvertisingId) {
                    append("\n")
                    append("Advertising ID: ${debugInfo.advertisingId ?: "Unavailable"}")
                }
            }
        }

    /**
     * Builds a new snapshot from global state on every access; nothing is cached.
     */
    val debugInfoObject: AATKitDebugInfo
        get() {
            val placementDebugInfoList = PlacementBuilder.placements.map { it.debugInfo }
            val availableNetworks = SupportedNetworks.getNetworks().toList()
            val disabledNetworks = SupportedNetworks.getDisabledNetworks().toList()
            val networksWithRemovedSdks = SupportedNetworks.getNetworksWithRemovedSdks().toList()
            val unsupportedNetworks = SupportedNetworks.getUnsupportedNetworks().toList()

            val deviceType = AdRequestParams.getModel()

            // ConsentData
            val abstractConfig = ConsentHelper.getConfiguration()
            val consent = abstractConfig?.consent as? ConsentImplementation
            val consentInfo = consent?.debugInfo

            // Test info
            val testBundle = if (AdRequestParams.getTestAppBundle() != null) AdRequestParams.getTestAppBundle() else null
            // Bundle and ID never both appear: testId is set only when there is no bundle and the
            // ID is non-zero, which matches the precedence in debugInfo.
            val testId =
                if (AdRequestParams.getTestAppBundle() == null && AdRequestParams.getTestAppId() != 0) AdRequestParams.getTestAppId() else null

            // extra sdks
            val extraSDKs: MutableList<String> = mutableListOf()
            // Extra SDKs are detected at runtime, listed in this order: Prebid, then the two class
            // checks.
            if (PrebidHelper.hasPrebidLibrary) extraSDKs.add("Prebid SDK")
            addSDKIfClassExists(
                extraSDKs, "SourcePoint CMP",
                "com.sourcepoint.cmplibrary.SpClient"
            )
            addSDKIfClassExists(
                extraSDKs, "GoogleUserMessagingPlatform",
                "com.google.android.ump.UserMessagingPlatform"
            )

            return AATKitDebugInfo(testBundle, testId, consentInfo, placementDebugInfoList, availableNetworks, disabledNetworks,
                    networksWithRemovedSdks, unsupportedNetworks, extraSDKs, deviceType, advertisingId)
        }

    /**
     * When consent is required the ID is read only if consent for it was given; otherwise it is
     * null, which debugInfo shows as "Unavailable".
     */
    private val advertisingId: String?
        get() {
            return if (ConsentHelper.isConsentRequired()) {
                if (ConsentHelper.addApptrHasConsentForAdId()) AdvertisingIdHelper.getAdvertisingIdString() else null
            } else {
                AdvertisingIdHelper.getAdvertisingIdString()
            }
        }

    /**
     * Looks up a class without initializing it (the false argument), using the loader of
     * CMPImplementation; a missing class just leaves the list unchanged.
     */
    private fun addSDKIfClassExists(list: MutableList<String>, sdkName: String, className: String) {
        try {
            val classLoader = CMPImplementation::class.java.classLoader
            Class.forName(className, false, classLoader)
            list.add(sdkName)
        } catch (ignored: ClassNotFoundException) {
        }
    }

    /**
     * Takes effect the next time debugInfo or a dialog is built; a dialog already open keeps the
     * configuration it was created with.
     */
    fun configureDebugScreen(configuration: AATKitDebugScreenConfiguration) {
        this.configuration = configuration
    }

    companion object {
        /**
         * Lower bound compared with the accelerometer's maximumRange in enableDebugScreen.
         */
        private const val MIN_ACCELEROMETER_RANGE = 19

        /**
         * Returns "None" when all five impression limits are zero, even if
         * minTimeBetweenImpressions is set. Otherwise it lists the non-zero values in session,
         * hour, day, week, month, min-time order, each on its own indented line; session 3 and day
         * 10 give maxImpressionsPerSession: 3 followed by maxImpressionsPerDay: 10.
         */
        fun describeFrequencyCapping(frequencyCapping: PlacementDebugInfo.FrequencyCappingDebugInfo): String {
            if (frequencyCapping.maxImpressionsPerDay == 0 && frequencyCapping.maxImpressionsPerHour == 0 &&
                frequencyCapping.maxImpressionsPerWeek == 0 && frequencyCapping.maxImpressionsPerMonth == 0 &&
                frequencyCapping.maxImpressionsPerSession == 0
            ) {
                return "None"
            } else {
                return buildString {
                    if (frequencyCapping.maxImpressionsPerSession != 0) {
                        append("\n\t\t maxImpressionsPerSession: ${frequencyCapping.maxImpressionsPerSession}")
                    }
                    if (frequencyCapping.maxImpressionsPerHour != 0) {
                        append("\n\t\t maxImpressionsPerHour: ${frequencyCapping.maxImpressionsPerHour}")
                    }
                    if (frequencyCapping.maxImpressionsPerDay != 0) {
                        append("\n\t\t maxImpressionsPerDay: ${frequencyCapping.maxImpressionsPerDay}")
                    }
                    if (frequencyCapping.maxImpressionsPerWeek != 0) {
                        append("\n\t\t maxImpressionsPerWeek: ${frequencyCapping.maxImpressionsPerWeek}")
                    }
                    if (frequencyCapping.maxImpressionsPerMonth != 0) {
                        append("\n\t\t maxImpressionsPerMonth: ${frequencyCapping.maxImpressionsPerMonth}")
                    }
                    if (frequencyCapping.minTimeBetweenImpressions != 0) {
                        append("\n\t\t minTimeBetweenImpressions: ${frequencyCapping.minTimeBetweenImpressions}")
                    }
                }
            }
        }
    }
}
