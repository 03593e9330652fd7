/*
 * Process-wide singleton that limits the Bluestack SDK to one appId, keeps a list of placement ids
 * in use, and builds request preferences from location and targeting data. Every method is
 * synchronized on the object, so concurrent ad loads see one consistent appId and placement list.
 * createMngPreference reads the consent state to decide whether a location may be sent.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.content.Context
import android.location.Location
import android.util.Log
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation
import com.soltebex.SolteBexFactory
import com.soltebex.util.MNGPreference

internal object BluestackHelper {
    /**
     * addPlacementIdInUse rejects a duplicate with false, and an id can be added again only after
     * removePlacementIdInUse.
     */
    private val placementsIdInUse = mutableListOf<String>()

    @Synchronized
    fun addPlacementIdInUse(placementId: String): Boolean {
        val added = if (placementsIdInUse.contains(placementId)) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(BluestackHelper::class.java, "Bluestack already used the same placementId."))
            }
            false
        } else {
            placementsIdInUse.add(placementId)
            true
        }
        return added
    }

    @Synchronized
    fun removePlacementIdInUse(placementId: String) {
        placementsIdInUse.remove(placementId)
    }

    /**
     * The first appId accepted by initialize, which this object never clears.
     */
    private var appIdInUse: String? = null

    @Synchronized
    fun initialize(context: Context, appId: String): Boolean {
        // After a first call with "A", later calls with "A" return true and calls with "B" return
        // false.
        val initializedSuccessfully = if (appIdInUse == null || appIdInUse == appId) {
            appIdInUse = appId
            // The SDK initializes only if no one has done so yet, so a repeated call with the same
            // appId does not initialize it again.
            if (!SolteBexFactory.isInitialized()) {
                SolteBexFactory.initialize(context, appId)
            }
            true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(BluestackHelper::class.java, "Bluestack already initialized with different appId. Check your network key configuration."))
            }
            false
        }
        return initializedSuccessfully
    }

    @Synchronized
    fun createMngPreference(
        activity: Activity,
        targetingInformation: TargetingInformation?
    ): MNGPreference? {
        // The location is left out only when consent is required, the consent string is not
        // version 2, and Bluestack's non-IAB consent is WITHHELD. Otherwise LocationUtils supplies
        // it, and that value may itself be null.
        val location: Location? = if (ConsentHelper.isConsentRequired() && ConsentHelper.getConsentStringVersion() != ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 &&
            ConsentHelper.getConsentForNetwork(AdNetwork.BLUESTACK) == NonIABConsent.WITHHELD
        ) {
            null
        } else {
            LocationUtils.getLocation()
        }

        var preference: MNGPreference? = null
        // With no location and no targeting, this returns null and no preference object is
        // created.
        if (location != null || targetingInformation != null) {
            preference = MNGPreference().apply mngPreference@{
                location?.also {
                    setLocation(location, 1, activity)
                }

                targetingInformation?.apply {
                    // The keyword string is built as key=value pairs joined by ";", so
                    // {"a":["1","2"],"b":["3"]} gives "a=1;a=2;b=3". An empty or null map leaves
                    // keyword unset.
                    keywordTargetingMap?.values?.forEach { _ ->
                        val keywords = mutableListOf<String>()
                        keywordTargetingMap?.forEach { (key, values) ->
                            values.forEach { keywords.add("$key=$it") }
                        }
                        this@mngPreference.keyword = keywords.joinToString(";")
                    }
                    contentTargetingUrl?.also {
                        this@mngPreference.contentUrl = it
                    }
                }
            }
        }
        return preference
    }
}
