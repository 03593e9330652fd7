package calendar

import android.content.Intent
import android.provider.CalendarContract
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import visx.manager.AdManager

/**
 * Opens the calendar app with a new event filled in from a creative's createCalendarEvent call.
 * Dates are ISO 8601 ("2026-12-24T18:00:00+0100" or "2026-12-24T18:00"); a date that can't be read
 * is left out. The recurrence, when a frequency is given, becomes an RRULE.
 */
class CalendarEvent(
    manager: AdManager,
    title: String,
    description: String,
    location: String,
    transparency: String,
    status: String,
    startDate: String,
    endDate: String,
    dayFrequency: String,
    counting: String,
    frequencyByDay: String,
) {
    init {
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        intent.putExtra(CalendarContract.Events.TITLE, title)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        intent.putExtra(
            CalendarContract.Events.AVAILABILITY,
            if (transparency == "transparent") CalendarContract.Events.AVAILABILITY_FREE else CalendarContract.Events.AVAILABILITY_BUSY,
        )
        when (status) {
            "tentative" -> intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE)
            "confirmed" -> intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
            "cancelled" -> intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED)
        }
        parseDate(startDate)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
        parseDate(endDate)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        if (dayFrequency.isNotEmpty()) {
            val rule = StringBuilder("FREQ=").append(dayFrequency.uppercase(Locale.US))
            if (counting.isNotEmpty()) rule.append(";COUNT=").append(counting)
            if (frequencyByDay.isNotEmpty()) rule.append(";BYDAY=").append(frequencyByDay.uppercase(Locale.US))
            intent.putExtra(CalendarContract.Events.RRULE, rule.toString())
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        manager.context.startActivity(intent)
    }

    private fun parseDate(value: String): Long? {
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(value)?.time
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }
}
