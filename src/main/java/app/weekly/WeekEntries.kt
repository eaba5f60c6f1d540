/*
 * Picks the score item dated inside a window from 05:00 UTC on the week start to seven days later.
 * Items are filtered, then sorted with the imported compareValues, and the first one is returned.
 */
package app.weekly

import app.sort.compareValues
import app.telematics.score.HistoricalScoreItem
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

object WeekEntries {
    fun findEntryForWeek(weekStartDate: LocalDate, list: List<HistoricalScoreItem>?): HistoricalScoreItem? {
        // A missing or unparseable date gives null, so the filter drops that item.
        fun parseDate(item: HistoricalScoreItem): ZonedDateTime? {
            val dateStr = item.date
            return if (dateStr == null) null else try {
                ZonedDateTime.parse(dateStr)
            } catch (e: Exception) {
                null
            }
        }

        if (list.isNullOrEmpty()) {
            return null
        }
        // For a start date D, the window runs from D at 05:00Z to D+7 at 05:00Z, and both ends are
        // included.
        val startDateTime = weekStartDate.atStartOfDay(ZoneId.of("Z")).plusHours(5L)
        val endDateTime = startDateTime.plusDays(7L)
        
        return list
            .filter { item ->
                val itemDate = parseDate(item) ?: return@filter false
                // ZonedDateTime compares instants first, so dates written with other offsets are
                // still placed correctly.
                itemDate >= startDateTime && itemDate <= endDateTime
            }
            .sortedWith( Comparator { a, b -> 
                val dateA = parseDate(a)
                val dateB = parseDate(b)
                // Dates are parsed again here, and the order compareValues gives decides which
                // entry is returned.
                compareValues(dateA, dateB)
            })
            .firstOrNull()
    }
}
