/*
 * Holds one crash record for internal use, with zoned timestamps, an optional location, an
 * optional confirmation deadline and an optional correlation id. It also carries an untyped map of
 * extra fields, and as a data class its equality compares that map too.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import java.time.ZonedDateTime

internal data class InternalCrash(
    val crashId: String,
    val confirmed: CrashConfirmation,
    val latLng: LatLng?,
    val time: ZonedDateTime,
    val accidentStateUpdatedAt: ZonedDateTime,
    val confirmationEndTime: ZonedDateTime?,
    val correlationId: String?,
    val extraFields: Map<*, *>,
)
