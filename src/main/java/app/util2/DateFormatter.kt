/*
 * Formats dates and time spans as localized text from string resources. formatDate builds a
 * SimpleDateFormat pattern from resource fragments. formatDuration splits a millisecond difference
 * into days, hours, minutes and seconds. It reads its unit suffixes through TyCore's app context
 * rather than a passed Context.
 */
package app.util2

import android.content.Context
import sh.tyy.tycore.TyCore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import sh.tyy.tycore.R

object DateFormatter {
    fun formatDate(context: Context, date: Date, components: List<Int>): String {
        val dateSeparator = context.getString(R.string.ty_date_format_separator)
        // Fragments follow the order of components, and fields other than day, month and year are
        // dropped. An empty list yields an empty pattern, so the date formats to an empty string.
        return components.mapNotNull { type ->
            when (type) {
                Calendar.DATE -> context.getString(R.string.ty_date_format_day)
                Calendar.MONTH -> context.getString(R.string.ty_date_format_month)
                Calendar.YEAR -> context.getString(R.string.ty_date_format_year)
                else -> null
            }
        }.joinToString(dateSeparator).let { SimpleDateFormat(it).format(date) }
    }

    fun formatDuration(sourceDate: Date, dstDate: Date): String {
        val diff = dstDate.time - sourceDate.time
        val second: Long = 1000
        val minute = second * 60
        val hour = minute * 60
        val day = hour * 24

        // Each smaller unit is taken from the remainder of the larger ones. Example: 90,061,000 ms
        // is 1 day, 1 hour, 1 minute and 1 second.
        val days = diff / day
        val hours = diff % day / hour
        val minutes = diff % day % hour / minute
        val seconds = diff % day % hour % minute / second

        val secondsText = seconds.toString() + TyCore.tyCoreAppContextImpl.context.resources.getString(R.string.ty_date_duration_suffix_second)
        val minutesText = minutes.toString() + TyCore.tyCoreAppContextImpl.context.resources.getString(R.string.ty_date_duration_suffix_minutes) + secondsText
        val hoursText = hours.toString() + TyCore.tyCoreAppContextImpl.context.resources.getString(R.string.ty_date_duration_suffix_hours) + minutesText
        val daysText = days.toString() + TyCore.tyCoreAppContextImpl.context.resources.getString(R.string.ty_date_duration_suffix_day) + hoursText
        // Text starts at the largest nonzero unit and always includes every smaller unit, even
        // when zero. A zero, negative or sub-second difference gives an empty string.
        return if (days > 0) daysText else if (hours > 0) hoursText else if (minutes > 0) minutesText else if (seconds > 0) secondsText else ""
    }
}
