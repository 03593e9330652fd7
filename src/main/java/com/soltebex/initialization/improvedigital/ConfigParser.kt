package com.soltebex.initialization.improvedigital

import com.soltebex.util.MNGLogger
import kotlinx.serialization.json.Json

/**
 * Parser for #[ImproveDigitalInitParam].
 */
object ConfigParser {
    /**
     * Parse configuration and map to #[ImproveDigitalInitParam] object.
     *
     * @param improveDigitalInitParamString BlueStack configuration.
     * @return deserialized BlueStack configuration.
     */
    fun parse(improveDigitalInitParamString: String): ImproveDigitalInitParam? {
        try {
            // A failed decode leaves cachedParams unchanged. The previous decoded value, or null,
            // is returned instead.
            cachedParams = json.decodeFromString(improveDigitalInitParamString)
        } catch (e: Exception) {
            MNGLogger.e("BlueStackConfigParser", e.message, e)
        }
        return cachedParams
    }

    private val json =
        Json {
            // Extra keys in the config are skipped instead of failing the whole decode.
            ignoreUnknownKeys = true
        }
    private var cachedParams: ImproveDigitalInitParam? = null
}
