/*
 * Supplies two event helpers: a pass-through flow operator that logs each element at debug level,
 * and a mapping from LocationEvent to EventLocation built from its payload.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toGeoPoint
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import app.logging.adapter.TagLogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Logging happens only while the returned flow is collected, and elements pass through unchanged.
 */
internal fun <T> Flow<T>.logWith(log: TagLogger): Flow<T> {
    return onEach { event -> log.debug(event.toString()) }
}

internal fun LocationEvent.toUtilEvent(): EventLocation {
    return EventLocation(
        latLng = payload.toGeoPoint(),
        accuracy = payload.accuracyOrNull(),
        payloadTime = payload.toDdTime(),
        time = time
    )
}
