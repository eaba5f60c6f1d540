package com.talvario.mobilesdk.util.internal

import java.time.ZonedDateTime

/** Room type converter between stored epoch milliseconds and ZonedDateTime (UTC); null stays null. */
internal class ZonedDateTimeConverter {
    fun toZonedDateTime(value: Long?): ZonedDateTime? = SystemTimeSource.fromEpochMillis(value)

    fun fromZonedDateTime(time: ZonedDateTime?): Long? = SystemTimeSource.toEpochMillis(time)
}
