package com.taltator.addapptr.internal

import android.text.format.DateUtils
import android.util.Log
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

/**
 * Frequency capping limits the amount of impressions that are possible for a placement.
 *
 *  There are type of the limitation that can limit the impressions:
 *  - **Per session**: After starting the app, the user will similarly be limited to a maximum number of impressions.
 *
 *  - **Per hour**: The total number of impressions for this placement would be limited to the specified number of impressions
 *  in time period of preceding hour.
 *
 *  - **Per day**: The total number of impressions for this placement would be limited to the specified number of impressions
 *  for the calendar day. Meaning that if for example one impression would be shown on 23th of December 23:58,
 *  another one on 24th of December 00:02, they both would be valid.
 *
 *  - **Per week**: The total number of impressions for a specified placement would be limited to the specified number
 *  of impressions for the calendar week. Meaning that if for example one impression would be shown on Sunday of 52th week,
 *  another one on Monday of the next week, they both would be valid.
 *
 *  - **Per month**: The total number of impressions for a specified placement would be limited to the specified number
 *  of impressions for the calendar month. Meaning that if for example one impression would be shown on 31th of August 23:58,
 *  another one on 1th of September 00:02, they both would be valid.
 *
 *  * Changing the placement configuration does not reset full capacity, however it might change the capacity
 *  and/or frequency capping time period.
 */
class FrequencyCappingHandler(val placementName: String) {

    /**
     * Represents reason that causes frequency capping reach their limits.
     */
    enum class FrequencyCapType {
        NONE,
        SESSION,
        HOURLY,
        DAILY,
        WEEKLY,
        MONTHLY,
        TIME_BETWEEN_IMPRESSIONS,
    }

    private var impressionsDuringSession = 0
    private var adspacesDuringSession = 0

    private val displays = mutableListOf<Long>()
    private val adspaces = mutableListOf<Long>()
    private var maxImpressionsPerSession = 0
    private var maxImpressionsPerHour = 0
    private var maxImpressionsPerDay = 0
    private var minTimeBetweenImpressions = 0
    private var maxImpressionsPerWeek = 0
    private var maxImpressionsPerMonth = 0
    private var timeWhenPaused: Date? = null

    init {
        initListFromSharedPreferences(displays, SHARED_PREFERENCES_PREFIX_DISPLAYS)
        initListFromSharedPreferences(adspaces, SHARED_PREFERENCES_PREFIX_ADSPACES)
    }


    private fun checkTypeOfFrequencyCapReached(impressionsDuringSession: Int,
                                               impressions: List<Long>): FrequencyCapType {
        // Checks run in a fixed order and the first limit hit is returned, so the reported type
        // decides how the reload delay is computed. A limit of 0 means that limit is switched off.
        if (maxImpressionsPerSession != 0 && impressionsDuringSession >= maxImpressionsPerSession) {
            return FrequencyCapType.SESSION
        }
        if (maxImpressionsPerHour != 0 && countTimestampsYoungerThan(ONE_HOUR, impressions) >= maxImpressionsPerHour) {
            return FrequencyCapType.HOURLY
        }
        if (maxImpressionsPerDay != 0 && countTimestampsFromToday(impressions) >= maxImpressionsPerDay) {
            return FrequencyCapType.DAILY
        }
        if (maxImpressionsPerWeek != 0 && countTimestampsFromWeek(impressions) >= maxImpressionsPerWeek) {
            return FrequencyCapType.WEEKLY
        }
        if (maxImpressionsPerMonth != 0 && countTimestampsFromMonth(impressions) >= maxImpressionsPerMonth) {
            return FrequencyCapType.MONTHLY
        }
        // Any impression newer than minTimeBetweenImpressions seconds blocks the next one. For
        // example, with 30 s, an impression 10 s ago gives a count of 1, so the cap is reached.
        if (minTimeBetweenImpressions != 0 && countTimestampsYoungerThan(minTimeBetweenImpressions * 1000L, impressions) > 0) {
            return FrequencyCapType.TIME_BETWEEN_IMPRESSIONS
        }
        return FrequencyCapType.NONE
    }


    /**
     * Counts from the newest end and stops at the first older entry, so it relies on the list
     * being in ascending time order. That holds because entries are only appended with the current
     * time.
     */
    private fun countTimestampsAfter(minimumValue: Long, timestamps: List<Long>): Int {
        var count = 0
        var i = timestamps.size - 1
        while (i >= 0 && timestamps[i] >= minimumValue) {
            count++
            i--
        }
        return count
    }


    /**
     * Like countTimestampsAfter, this stops at the first timestamp not from today and so assumes
     * ascending order. DateUtils.isToday uses the device's default time zone.
     */
    private fun countTimestampsFromToday(timestamps: List<Long>): Int {
        var count = 0
        var i = timestamps.size - 1
        while (i >= 0 && DateUtils.isToday(timestamps[i])) {
            count++
            i--
        }
        return count
    }


    private fun countTimestampsYoungerThan(duration: Long, timestamps: List<Long>): Int {
        val minimumValue = Date().time - duration
        return countTimestampsAfter(minimumValue, timestamps)
    }


    private fun doesFrequencyCapEndBeforeMinute(): Boolean {
        // Subtracts the extra margin again so that only the real remaining time is compared
        // against one minute. NONE and SESSION return 0 and so always count as ending within a
        // minute.
        return calculateTimeTillReloadAfterFrequencyCap(checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)) - RELOAD_DELAY_EXTRA_MARGIN < 60 * 1000
    }


    private fun initListFromSharedPreferences(list: MutableList<Long>,
                                              prefPrefix: String?) {
        var jsonArray: JSONArray? = null
        val json: String? = SharedPreferencesHelper.read(prefPrefix + placementName, null)
        if (json != null) {
            try {
                jsonArray = JSONArray(json)
            } catch (jsonException: JSONException) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, "Error reading JSON array: ${jsonException.message}"))
                }
            }
        }
        if (jsonArray != null) {
            // Entries older than the ONE_MONTH window are dropped on load, which keeps the stored
            // lists from growing without bound. Null or non-numeric entries are skipped.
            val minimumValue = Date().time - ONE_MONTH
            for (i in 0 until jsonArray.length()) {
                if (!jsonArray.isNull(i)) {
                    val time = jsonArray.optLong(i)
                    if (time > minimumValue) {
                        list.add(time)
                    }
                }
            }
        }
    }


    private fun onNewDisplay() {
        val time = Date()
        displays.add(time.time)
    }


    /**
     * A null config resets every limit to 0, which turns frequency capping off entirely. Recorded
     * timestamps and session counters are kept.
     */
    fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        if (placementConfig != null) {
            maxImpressionsPerSession = placementConfig.maxImpressionsPerSession
            maxImpressionsPerDay = placementConfig.maxImpressionsPerDay
            maxImpressionsPerHour = placementConfig.maxImpressionsPerHour
            maxImpressionsPerWeek = placementConfig.maxImpressionsPerWeek
            maxImpressionsPerMonth = placementConfig.maxImpressionPerMonth
            minTimeBetweenImpressions = placementConfig.minTimeBetweenImpressions
        } else {
            maxImpressionsPerSession = 0
            maxImpressionsPerDay = 0
            maxImpressionsPerHour = 0
            minTimeBetweenImpressions = 0
            maxImpressionsPerWeek = 0
            maxImpressionsPerMonth = 0
        }
    }


    /**
     * Returns milliseconds until the given cap type stops applying, plus
     * RELOAD_DELAY_EXTRA_MARGIN. Only displays are consulted, never adspaces. Unhandled types such
     * as NONE and SESSION return 0.
     */
    fun calculateTimeTillReloadAfterFrequencyCap(type: FrequencyCapType,
                                                 date: Date = Date()): Long {
        val minimumValue: Long
        val nextDay: Date
        when (type) {
            FrequencyCapType.HOURLY -> minimumValue = date.time - ONE_HOUR
            FrequencyCapType.DAILY -> {
                // Locale.FRANCE makes the calendar treat Monday as the first day of the week,
                // which matters for the weekly setters.
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = date
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0 // for 0 min
                calendar[Calendar.SECOND] = 0 // for 0 sec
                nextDay = calendar.time
                val nextDayTimestamp = nextDay.time
                return nextDayTimestamp - date.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            FrequencyCapType.WEEKLY -> {
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = date
                // With a Monday-first week this moves back to this week's Monday. Adding
                // WEEK_OF_YEAR then gives next Monday at 00:00. Milliseconds are not cleared, so
                // the result keeps those of date.
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY // for monday
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0 // for 0 min
                calendar[Calendar.SECOND] = 0 // for 0 sec
                calendar.add(Calendar.WEEK_OF_YEAR, 1) //set a week later
                val mondayDate = calendar.time
                val timestamp = mondayDate.time
                return timestamp - date.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            FrequencyCapType.MONTHLY -> {
                val calendar = Calendar.getInstance(Locale.FRANCE)
                calendar.time = date
                calendar.add(Calendar.MONTH, 1)
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0 // for 0 min
                calendar[Calendar.SECOND] = 0 // for 0 sec
                val firstDayNextMonth = calendar.time
                val nextMonth = firstDayNextMonth.time
                return nextMonth - date.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            FrequencyCapType.TIME_BETWEEN_IMPRESSIONS -> minimumValue = date.time - minTimeBetweenImpressions * 1000L
            else -> {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(Log.ERROR, Logger.formatMessage(this, "Cannot calculate time for reload after reaching frequency cap, unhandled cap type: $type"))
                }
                return 0
            }
        }
        var tillReload: Long = 0
        var i = displays.size - 1
        // The loop keeps overwriting tillReload, so the final value comes from the oldest display
        // still inside the window. That is when the window count first drops. For example, with
        // the hourly window and displays 50 and 20 minutes ago, the result is 10 min plus the
        // margin.
        while (i >= 0 && displays[i] >= minimumValue) {
            val time: Long = displays[i]
            tillReload = time - minimumValue + RELOAD_DELAY_EXTRA_MARGIN
            i--
        }
        return tillReload
    }


    /**
     * Precaching is still allowed when the cap lifts within a minute, so that an ad is ready as
     * soon as it does.
     */
    fun canLoadAdsForCache(): Boolean {
        if (!isImpressionFrequencyCapReached) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap not reached"))
            }
            return true
        }
        return if (doesFrequencyCapEndBeforeMinute()) {
            /*Frequency cap reached, but remaining time is less than a minute,
             *so precaching goes through to have an ad ready once the cap limit resets.
             */
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap reached but remaining time is less than a minute, will proceed loading ads"))
            }
            true
        } else {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap reached, will not load ads"))
            }
            false
        }
    }


    /**
     * Counts timestamps since the 1st of the current month at 00:00:00. The default date parameter
     * lets callers evaluate this at another moment.
     */
    fun countTimestampsFromMonth(timestamps: List<Long>,
                                 date: Date = Date()): Int {
        val calendar = Calendar.getInstance(Locale.FRANCE)
        calendar.time = date
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0 // for 0 min
        calendar[Calendar.SECOND] = 0 // for 0 sec
        val firstDayMonth = calendar.time
        val monthdayDate = firstDayMonth.time
        return countTimestampsAfter(monthdayDate, timestamps)
    }

    /**
     * Counts timestamps since this week's Monday at 00:00:00, with Monday as the first day of the
     * week under Locale.FRANCE.
     */
    fun countTimestampsFromWeek(timestamps: List<Long>,
                                date: Date = Date()): Int {
        val calendar = Calendar.getInstance(Locale.FRANCE)
        calendar.time = date
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0 // for 0 min
        calendar[Calendar.SECOND] = 0 // for 0 sec
        val mondayDate = calendar.time
        val mondayTimestamp = mondayDate.time
        return countTimestampsAfter(mondayTimestamp, timestamps)
    }

    /**
     * Returns null when no cap is reached or the remaining time cannot be computed.
     */
    fun frequencyCapEndsAfter(): Long? {
        val millis = calculateTimeTillReloadAfterFrequencyCap(checkTypeOfFrequencyCapReached(impressionsDuringSession, displays))
        return if (millis > 0) millis else null
    }

    val debugInfo: PlacementDebugInfo.FrequencyCappingDebugInfo get() {
        return PlacementDebugInfo.FrequencyCappingDebugInfo(maxImpressionsPerSession, maxImpressionsPerHour, maxImpressionsPerDay, maxImpressionsPerWeek, maxImpressionsPerMonth, minTimeBetweenImpressions)
    }

    fun handleAdShown() {
        onNewImpressionDuringSession()
        onNewDisplay()
    }

    /**
     * Applies the same limits to adspace counts and timestamps as to impressions.
     */
    val isAdspaceFrequencyCapReached: Boolean get() {
        return checkTypeOfFrequencyCapReached(adspacesDuringSession, adspaces) != FrequencyCapType.NONE
    }


    val isImpressionFrequencyCapReached: Boolean get() {
        val frequencyCapReached = getTypeOfImpressionCapReached() != FrequencyCapType.NONE
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "isFrequencyCapReached called for placement $placementName, result: $frequencyCapReached."))
        }
        return frequencyCapReached
    }

    fun onNewAdspace() {
        val time = Date()
        adspaces.add(time.time)
    }


    /**
     * Persists both timestamp lists under per-placement keys. The pause time is recorded so that
     * onResume can decide whether a new session has started.
     */
    fun onPause() {
        timeWhenPaused = Date()
        val displaysArr = JSONArray(displays)
        val adspacesArr = JSONArray(adspaces)
        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_DISPLAYS + placementName, displaysArr.toString())
        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_ADSPACES + placementName, adspacesArr.toString())
    }


    fun onResume() {
        val resumeTime = Date()
        val timeWhenPaused = timeWhenPaused
        // A pause longer than one hour starts a new session and clears only the session counters.
        // Time-based history is left intact.
        if (timeWhenPaused != null && resumeTime.time - timeWhenPaused.time > ONE_HOUR) {
            impressionsDuringSession = 0
            adspacesDuringSession = 0
        }
    }


    fun getTypeOfImpressionCapReached(): FrequencyCapType {
        return checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)
    }


    fun onNewAdspaceDuringSession() {
        adspacesDuringSession++
    }


    fun onNewImpressionDuringSession() {
        impressionsDuringSession++
    }

    companion object {
        private const val SHARED_PREFERENCES_PREFIX_DISPLAYS = "aatkit_placement_"

        private const val SHARED_PREFERENCES_PREFIX_ADSPACES = "aatkit_adspaces_placement_"

        private const val ONE_HOUR: Long = 60 * 60 * 1000

        /**
         * This window is used only to prune history that is loaded back from storage.
         */
        private const val ONE_MONTH: Long = 224 * 24 * ONE_HOUR

        /**
         * Added to each computed reload delay so a reload happens just after the cap ends, not
         * right at its boundary.
         */
        private const val RELOAD_DELAY_EXTRA_MARGIN = 500
    }

}
