/*
 * Decodes the JSON config string into a BlueStackConfig, ignoring unknown keys, and keeps the last
 * result so that a failed decode returns it again.
 */
package com.soltebex.config

import com.soltebex.util.MNGLogger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object BlueStackConfigParser {

    // Last successfully parsed config, returned again when parsing fails
    private var cachedConfig: BlueStackConfig? = null

    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun parse(configJsonString: String): BlueStackConfig? {
        try {
            // A literal JSON null decodes to null and clears the cache.
            cachedConfig = json.decodeFromString<BlueStackConfig?>(configJsonString)
        } catch (e: Exception) {
            MNGLogger.e("BlueStackConfigParser", e.message, e)
        }
        // Before any successful decode this returns null.
        return cachedConfig
    }
}
