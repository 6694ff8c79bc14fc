/*
 * Calendar and Date extensions that find the bounds of days, weeks, months and years. Each Date
 * helper builds a fresh Calendar.getInstance(), so it uses the default time zone and locale. Start
 * points fall at 00:00:00.000 and end points at 23:59:59.999. The Calendar week helpers instead
 * follow the receiver's firstDayOfWeek; they borrow the receiver's time and restore it before
 * returning.
 */
package app.util2

import java.util.Calendar
import java.util.Date

/**
 * Steps back one day at a time from the date's midnight, taking at most six steps, until the
 * week's first day. The receiver's own time is saved first and put back afterwards.
 */
fun Calendar.firstDayOfWeekFor(date: Date): Date {
    val oldTime: Date = time
    time = date.startOfDay()
    while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
        add(Calendar.DATE, -1)
    }
    val res = time
    time = oldTime
    return res
}

/**
 * Wraps firstDayOfWeek + 6 into 1..7. MONDAY (2) gives 8, which wraps to 1 (SUNDAY), and SUNDAY
 * gives 7 (SATURDAY).
 */
fun Calendar.lastDayOfWeekIndex(): Int {
    var day = firstDayOfWeek + 6
    while (day > 7) {
        day -= 7
    }
    while (day < 1) {
        day += 7
    }
    return day
}

/**
 * Returns the midnight that starts the week's last day, not its end.
 */
fun Calendar.lastDayOfWeekFor(date: Date): Date {
    val oldTime: Date = time
    time = date.startOfDay()
    while (get(Calendar.DAY_OF_WEEK) != lastDayOfWeekIndex()) {
        add(Calendar.DATE, 1)
    }
    val res = time
    time = oldTime
    return res
}

/**
 * Rounding absorbs 23- and 25-hour days at daylight-saving changes; a 23-hour gap is 0.958 days
 * and rounds to 1. The result is negative when target is earlier.
 */
fun Date.daysBetween(target: Date) = Math.round((target.startOfDay().time - this.startOfDay().time) / (1000.0 * 60 * 60 * 24)).toInt()

/**
 * Two instants on the same day give 1.
 */
fun Date.countDaysInclusive(target: Date): Int = daysBetween(target) + 1

fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.getTime()
}

fun Date.startOfNextDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Adds a calendar day before truncating, so the result is the next midnight even when that day
    // is not 24 hours long.
    calendar.add(Calendar.DATE,  1)
    return calendar.getTime().startOfDay()
}

fun Date.endOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.getTime()
}

fun Date.startOfWeek(): Date {
    val calendar = Calendar.getInstance()
    // Weeks start on Monday whatever the locale, so a Sunday date maps back to the preceding
    // Monday.
    calendar.firstDayOfWeek = Calendar.MONDAY
    calendar.time = this
    calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.getTime()
}

fun Date.endOfWeek(): Date {
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    calendar.time = this
    calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek + 6
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.getTime()
}

fun Date.startOfMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.DAY_OF_MONTH] = 1
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.getTime()
}

fun Date.endOfMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Uses the actual length of this month, e.g. 29 for February in a leap year.
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.getTime()
}

fun Date.startOfYear(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.MONTH] = 0
    calendar[Calendar.DAY_OF_MONTH] = 1
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.getTime()
}

fun Date.endOfYear(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // December is set before asking for the maximum day, so the maximum is read for December (31).
    calendar[Calendar.MONTH] = 11
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.getTime()
}
