/*
 * Answers per-vendor TCF 2 consent by reading the stored vendor consents string on every call.
 */
package com.taltator.addapptr.consent

import android.content.Context

/**
 * Reads the answers a TCF 2 CMP stores under the IAB keys in the app's default preferences.
 */
internal class TCF2ConsentReader(private val context: Context) {

    /**
     * The vendor consents are a string of '0'/'1', one per vendor id starting at 1; a vendor past
     * its end, or no string, has no consent.
     */
    fun consentForVendor(vendorId: Int): Boolean {
        val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val vendorConsents = preferences.getString(VENDOR_CONSENTS_KEY, null) ?: return false
        // Example: "0110" gives true for vendors 2 and 3, and false for 1, 0 and 5.
        return vendorId >= 1 && vendorConsents.getOrNull(vendorId - 1) == '1'
    }

    private companion object {
        const val VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents"
    }
}
