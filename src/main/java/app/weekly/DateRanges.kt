/*
 * Formats the seven days starting at a date as "month day - month day, year", with month names
 * from the default locale.
 */
package app.weekly

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DateRanges {
    val shortDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")
    val longDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")

    fun formatWeekRange(
        startDate: LocalDate,
        endDateFormatter: DateTimeFormatter = longDateFormatter
    ): String {
        // The end is start plus 6 days, so both ends are inclusive; by default, only the end date
        // shows the year.
        return startDate.format(shortDateFormatter) +
            " - " +
            startDate.plusDays(6L).format(endDateFormatter)
    }
}
