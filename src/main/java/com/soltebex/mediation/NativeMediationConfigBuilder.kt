/*
 * Turns a map of string parameters and an optional MNGPreference into a
 * NativeMediationConfiguration. buildConfiguration copies the map into the server-parameters
 * Bundle and builds a targeting Bundle of string values from the preference, which becomes the
 * mediation extras. It also wraps the AdChoices position and the flag in a NativeAdPreference. The
 * object keeps no state between calls.
 */
package com.soltebex.mediation

import android.os.Bundle
import com.soltebex.nativead.NativeAdPreference
import com.soltebex.util.MNGGender
import com.soltebex.util.MNGPreference
import org.json.JSONObject

internal object NativeMediationConfigBuilder {

    // Positions 1 to 3 are passed through unchanged, anything else falls back to 4.
    private fun toAdChoicesPlacement(preference: MNGPreference?): Int {
        // A null preference also gives 4, as does any other position such as 0 or 5.
        return when (preference?.adChoicePosition) {
            1 -> 1
            3 -> 3
            2 -> 2
            else -> 4
        }
    }

    private fun HashMap<String, String>.toBundle() = Bundle().apply {
        forEach { putString(it.key, it.value) }
    }

    private fun buildTargetingBundle(preference: MNGPreference?) =
        Bundle().apply {
            // With no preference the extras Bundle stays empty.
            if (preference == null) return@apply

            // An age of -1 is left out; any other age, e.g. 30, is stored as the string "30".
            if (preference.age != -1) {
                putString("age", "${preference.age}")
            }

            putString("language", preference.language)
            putString("keyword", preference.keyword)

            val genderValue =
                when (preference.gender) {
                    MNGGender.MNGGenderMale -> "M"
                    MNGGender.MNGGenderFemale -> "F"
                    else -> "U"
                }
            putString("gender", genderValue)

            // Location is written even without coordinates, as "{}"; with them it looks like
            // {"lat":48.8,"lon":2.3}.
            val jsonLocation = JSONObject()
            preference.location?.let {
                jsonLocation.run {
                    put("lat", it.latitude)
                    put("lon", it.longitude)
                }
            }
            putString("location", jsonLocation.toString())

            putString("contentUrl", preference.contentUrl)
        }

    fun buildConfiguration(
        parameters: HashMap<String, String>,
        preference: MNGPreference?,
        preferenceFlag: Boolean
    ): NativeMediationConfiguration {
        // The flag is passed through unchanged next to the mapped placement.
        val nativeAdPreference = NativeAdPreference(toAdChoicesPlacement(preference), preferenceFlag)
        return NativeMediationConfiguration(
            parameters.toBundle(),
            buildTargetingBundle(preference),
            nativeAdPreference
        )
    }

}
