package com.talvario.cmtutility.api.utils.extensions

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Parses Epoch time into LocalDateTime
 *
 * @return Local date time in the system default time zone
 */
fun Long.millisEpoch(): LocalDateTime {
    // The device time zone is used, so the same epoch value can give different results on
    // different devices.
    return LocalDateTime.ofInstant(
        Instant.ofEpochMilli(this),
        ZoneId.systemDefault()
    )
}
