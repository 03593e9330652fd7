/*
 * Stores the rules text, a protocol version and a save time in shared preferences, and rates the
 * cache by its age. writeRules stores the rules with a fixed version but leaves the time alone, so
 * getTimeStampRules sees a new save only after writeTimeStamp runs. getTimeStampRules compares the
 * stored time with the clock against two limits to pick one of three states, and clearCacheRules
 * drops all three keys.
 */
package com.taltator.addapptr.internal.config

import android.util.Log
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper

internal object ConfigCacheManager {
    private const val SHARED_PREFERENCES_RULES_PREFIX = "aatkit_cached_rules_"
    private const val SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX = "aatkit_cached_rules_timestamp_"
    private const val SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX = "aatkit_cached_rules_protocol_"
    /**
     * 36 hours of 3,600,000 ms each, 129,600,000 ms; below this age the cache is tried first.
     */
    private const val TIME_TO_TRY_DOWNLOAD_NEW_CONFIG = 1 * 60 * 60 * 1000 * 36L //1.5day in milliseconds
    private const val TIME_TO_STOP_USING_CACHED_RULES = 1 * 60 * 60 * 1000 * 24 * 14L //14 days in milliseconds

    /**
     * Example: a save 20 hours ago gives USE_CACHE_FIRST, 3 days ago USE_API_FIRST, 20 days ago
     * USE_API_ONLY; a missing or non-numeric time also gives USE_API_ONLY, and a time later than
     * the clock gives a negative age and USE_CACHE_FIRST.
     */
    fun getTimeStampRules(): ConfigCacheState {
        val string = SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX, null)
        return if (string != null) {
            try {
                val lastTimeStamp = string.toLong()

                when {
                    (System.currentTimeMillis() - lastTimeStamp) < TIME_TO_TRY_DOWNLOAD_NEW_CONFIG  -> ConfigCacheState.USE_CACHE_FIRST // 1.5 days

                    (System.currentTimeMillis() - lastTimeStamp) < TIME_TO_STOP_USING_CACHED_RULES -> ConfigCacheState.USE_API_FIRST

                    else -> ConfigCacheState.USE_API_ONLY
                }
            } catch (e: NumberFormatException) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, "Error parsing cached config timestamp: ${e.message}"))
                }
                ConfigCacheState.USE_API_ONLY


            }
        } else {
            ConfigCacheState.USE_API_ONLY
        }
    }

    fun readCacheRules(): String? =
        SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PREFIX, null)

    fun readCacheProtocolVersion(): String? =
        SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX, null)

    fun writeRules(response: String) {
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_PREFIX, response)
        // The protocol version is always written as the same value together with the rules.
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX, "25")

    }

    fun clearCacheRules() {
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX)
    }

    fun writeTimeStamp() {
        val whenSave = System.currentTimeMillis().toString()
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX,  whenSave)
    }

    /** Enum representing cached config state dependent on the time difference
     * between the last saved timestamp and the current time.
     */
    enum class ConfigCacheState {
        USE_CACHE_FIRST,
        USE_API_FIRST,
        USE_API_ONLY,
    }
}
