/*
 * Keeps a consent flag in the given SharedPreferences under one key, reading false until it has
 * been set.
 */
package consent

import android.content.SharedPreferences

open class ConsentStorage(
    open val sharedPreferences: SharedPreferences
) {

    open fun isConsentGiven(): Boolean {
        return sharedPreferences.getBoolean(
            "CRTO_ConsentGiven",
            false
        )
    }

    open fun setConsentGiven(given: Boolean) {
        val optInToEdit =  sharedPreferences.edit()
        optInToEdit.putBoolean("CRTO_ConsentGiven", given)
        // apply updates the in-memory value at once and writes to disk in the background.
        optInToEdit.apply()
    }
}
