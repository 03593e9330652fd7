/*
 * An end-to-end Robolectric test of location collection gated on IAB TCF values in the default
 * shared preferences. Uploads go to a local EventServer whose URL is passed in through the
 * dravolin.baseUrl system property. Locations are injected through the LocationManager shadow, and
 * NetworkWorker.sendData is called directly so each upload attempt can be checked.
 */
package com.dravolin

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.preference.PreferenceManager
import com.dravolin.worker.NetworkWorker
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DravoLinTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Cleared so later tests don't point at this test's closed server.
        System.clearProperty("dravolin.baseUrl")
    }

    private fun simulateLocation(latitude: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        // The same fix goes through both the fused and network providers, so whichever one the
        // library listens on receives it.
        for (provider in listOf(LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(manager).simulateLocation(Location(provider).apply {
                this.latitude = latitude
                longitude = 2.35
                time = System.currentTimeMillis()
            })
        }
        // Runs the queued main-looper work so listener callbacks fire before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun locationIsCollectedAndUploadedOnlyOnceIabConsentIsGiven() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // use closes the server when the block ends, even if an assertion fails.
        EventServer().use { server ->
            System.setProperty("dravolin.baseUrl", server.url)
            preferences.edit()
                .putString("IABTCF_PurposeConsents", "0000")
                .putString("IABTCF_SpecialFeaturesOptIns", "0")
                .putString("IABTCF_TCString", "refused")
                .commit()
            DravoLin.configure(app, "app-1", 2).startLocation()
            simulateLocation(48.1)
            // The worker answers 1 while nothing was collected and 0 after an upload; the last
            // call shows the 48.8 fix is not sent twice.
            assertEquals(1, NetworkWorker.sendData(app))

            // Consent given: the stored TC string changes and collection starts.
            preferences.edit()
                .putString("IABTCF_PurposeConsents", "1111")
                .putString("IABTCF_SpecialFeaturesOptIns", "1")
                .putString("IABTCF_TCString", "given")
                .commit()
            simulateLocation(48.8)
            assertEquals(0, NetworkWorker.sendData(app))
            // Waits up to 5000 ms for the body posted to /locations.
            val body = server.awaitBody("/locations", 5_000)
            // 48.1 must be absent, so the fix from before consent was not sent.
            assertTrue(body.contains("app-1") && body.contains("48.8") && !body.contains("48.1"))
            assertEquals(1, NetworkWorker.sendData(app))
        }
    }
}
