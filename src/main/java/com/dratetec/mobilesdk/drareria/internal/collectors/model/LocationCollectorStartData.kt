package com.dratetec.mobilesdk.drareria.internal.collectors.model

import kotlin.reflect.KClass

/**
 * A location collector started at [startTime]; [locationTimestamp] is the clock reading
 * (nanoseconds) that seeds the collector's timestamp offset.
 */
class LocationCollectorStartData(
    collector: KClass<*>,
    startTime: Long,
    val locationTimestamp: Long,
) : CollectorStartData(collector, startTime)
