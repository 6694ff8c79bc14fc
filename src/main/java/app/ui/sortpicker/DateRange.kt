package app.ui.sortpicker

import android.content.Context
import app.util2.firstDayOfWeekFor
import app.util2.startOfDay
import app.util2.startOfMonth
import app.util2.startOfYear
import com.talribex.community.R
import java.util.Calendar
import java.util.Date

enum class DateRange {
    TODAY,
    THIS_WEEK,
    THIS_MONTH,
    THIS_YEAR;

    /**
     * Evaluated against the current time on every call.
     */
    fun getStartDate(): Date {
        val cal = Calendar.getInstance()
        cal.time = Date()
        return when(this) {
            TODAY -> cal.time.startOfDay()
            THIS_WEEK -> {
                // Set the first day of the week to Monday
                cal.firstDayOfWeek = Calendar.MONDAY

                // Add one day to the current date
                cal.add(Calendar.DATE, 1)

                val startDate = cal.time

                // Get the first day of the week containing the adjusted date
                cal.firstDayOfWeekFor(startDate)
            }
            THIS_MONTH -> cal.time.startOfMonth()
            THIS_YEAR -> cal.time.startOfYear()
        }
    }

    fun getLabel(context: Context): String {
        return when (this) {
            THIS_WEEK -> context.getString(R.string.domo_this_week)
            TODAY -> context.getString(R.string.domo_today)
            THIS_MONTH -> context.getString(R.string.domo_this_month)
            THIS_YEAR -> context.getString(R.string.domo_this_year)
        }
    }
}
