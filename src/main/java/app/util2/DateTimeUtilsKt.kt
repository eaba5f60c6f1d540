/*
 * Date and time helpers on java.time that read the clock in the system default zone and convert
 * local times to UTC.
 */
package app.util2

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The default pattern writes Z as literal text and adds no real offset.
 */
fun ZonedDateTime.format(pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return format(formatter)
}

val currentLocalDate: LocalDate
    get() = LocalDate.now(ZoneId.systemDefault())

val currentLocalDateTime: LocalDateTime
    get() = LocalDateTime.now(ZoneId.systemDefault())

val currentLocalSeconds: Long
    get() {
        val currentDateTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
        return currentDateTime.toEpochSecond()
    }

/**
 * Reads the wall time in the system zone, then moves it to the same instant at the UTC offset.
 */
fun LocalDateTime.toUtc(): ZonedDateTime {
    return this.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
}
