/*
 * Turns time values into display text. formatElapsed renders a millisecond duration as minutes and
 * seconds. formatRelativeDate chooses between a relative phrase and an absolute date, based on the
 * whole-day count and the millisecond gap between two dates. The three formatters and one Calendar
 * are created once and reused by every call.
 */
package com.talribex.community

import android.content.Context
import app.util2.daysBetween
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {
    /**
     * The locale is read once, when the object is first initialized.
     */
    private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val MONTH_DAY_TIME_FORMAT = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val FULL_DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val CALENDAR_INSTANCE = Calendar.getInstance()
    
    const val MILLIS_PER_MINUTE = 60_000L
    const val MILLIS_PER_HOUR = 3_600_000L
    
    fun formatElapsed(intervalTime: Long): String {
        var minutes = ""
        var seconds = ""
        // Example: 754_000 ms gives 12 minutes and 34 seconds, so "12:34"; 65_000 gives "01:05".
        // Minutes are not capped at 59, so 3_600_000 gives "60:00".
        val intervalMins = (intervalTime / 1000 / 60).toInt()
        val intervalSecs = (intervalTime / 1000 % 60).toInt()
        
        if (intervalMins < 10) {
            minutes += "0$intervalMins"
        } else {
            minutes += intervalMins
        }
        
        if (intervalSecs < 10) {
            seconds += "0$intervalSecs"
        } else {
            seconds += intervalSecs
        }
        
        return "$minutes:$seconds"
    }
    
    fun formatRelativeDate(context: Context, fromDate: Date, toDate: Date = Date()): String {
        val day = fromDate.daysBetween(toDate)
        // The shared calendar is set to toDate and then to fromDate, so the two years can be
        // compared.
        CALENDAR_INSTANCE.time = toDate
        val year = CALENDAR_INSTANCE.get(Calendar.YEAR)
        CALENDAR_INSTANCE.time = fromDate
        val createYear = CALENDAR_INSTANCE.get(Calendar.YEAR)
        val intervalTime = toDate.time - fromDate.time

        // Dates in the future skip the relative phrases and use the full date format.
        if (intervalTime < 0L) {
            return FULL_DATE_TIME_FORMAT.format(fromDate)
        }

        return when {
            // More than three days apart: month, day and time if the year matches, otherwise the
            // full date with the year.
            day > 3 -> if (year == createYear) {
                MONTH_DAY_TIME_FORMAT.format(fromDate)
            } else {
                FULL_DATE_TIME_FORMAT.format(fromDate)
            }
            // The resource receives the day count itself, which is always 3 here.
            day == 3 -> context.getString(R.string.post_create_date_before_second_day, day)
            day == 2 -> {
                val time = TIME_FORMAT.format(fromDate)
                context.getString(R.string.post_create_date_before_yesterday, time)
            }
            day == 1 -> {
                val time = TIME_FORMAT.format(fromDate)
                context.getString(R.string.post_create_date_yesterday, time)
            }
            // For day 0, the code picks hours, minutes or seconds by floor division. Example:
            // 5_400_000 ms (90 minutes) gives 1 hour, 150_000 gives 2 minutes, and 42_500 gives 42
            // seconds.
            day == 0 -> when {
                intervalTime >= MILLIS_PER_HOUR -> {
                    val hours = intervalTime.floorDiv(MILLIS_PER_HOUR)
                    context.getString(R.string.post_create_date_before_one_day, hours)
                }
                intervalTime >= MILLIS_PER_MINUTE -> {
                    val mins = intervalTime.floorDiv(MILLIS_PER_MINUTE)
                    context.getString(R.string.post_create_date_before_one_hour, mins)
                }
                intervalTime >= 0L -> {
                    val seconds = intervalTime.floorDiv(1000L)
                    context.getString(R.string.post_create_date_before_one_minute, seconds)
                }
                else -> FULL_DATE_TIME_FORMAT.format(fromDate)
            }
            // Negative day counts fall back to the full date format.
            day < 0 -> FULL_DATE_TIME_FORMAT.format(fromDate)
            else -> FULL_DATE_TIME_FORMAT.format(fromDate)
        }
    }
}
