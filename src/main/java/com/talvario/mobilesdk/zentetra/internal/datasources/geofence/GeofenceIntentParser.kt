/*
 * Turns a geofencing intent into events: if the GeofencingEvent carries an error it emits one
 * error event, and otherwise it emits one break event per triggering geofence. Each geofence's
 * identity is rebuilt from its comma-separated key=value payload string. Every event is sent to
 * the debug listener as text first and then to the event sink. All events from one intent share
 * one timestamp and one location.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import android.content.Intent
import com.google.android.gms.location.GeofencingEvent
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.AndroidLocation
import com.talvario.mobilesdk.zentetra.internal.event.EventSink
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.event.formatBreak
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import listener.ExperimentListener
import time.TimeProvider

class GeofenceIntentParser(
    private val debugInfoSink: ExperimentListener,
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink
) {
    /**
     * Returns without emitting anything for a null intent, for an intent that yields no
     * GeofencingEvent, or when there is no error but the location or geofence list is missing.
     */
    fun processIntent(intent: Intent?) {
        if (intent == null) return
        val event = GeofencingEvent.fromIntent(intent) ?: return
        val location = event.triggeringLocation?.let { AndroidLocation(it, timeProvider.days()) }
        val geofences = event.triggeringGeofences?.map { OsGeofence(it) }
        val ddTime = timeProvider.toDdTime()
        // An error code of -1 means the event carries no error
        if (event.errorCode != -1) {
            val errorEvent = GeofenceErrorEvent(ddTime, event.errorCode)
            debugInfoSink.onExperimentRun("GeofenceError(${errorEvent.errorCode})")
            eventSink.onEvent(errorEvent)
        } else if (location != null && geofences != null) {
            // The transition comes from the event, so every geofence gets the same one; any value
            // other than 1 or 2 throws and skips the remaining geofences.
            geofences.forEach { osGeofence ->
                val transition = when (event.geofenceTransition) {
                    1 -> GeofenceTransition.Enter
                    2 -> GeofenceTransition.Exit
                    else -> error("Unhandled transition type: ${event.geofenceTransition}")
                }
                var geofenceType: GeofenceType? = null
                var breadcrumbCounter: Int? = null
                var elapsedRealtimeNanos: Long? = null
                var smoothedElapsedRealtimeNanos: Long? = null
                // Unknown keys are ignored and a repeated key keeps its last value; for example
                // "bc=3,ern=1000,sm=x" gives counter 3, nanos 1000 and a null smoothed value.
                for (payloadPart in osGeofence.payload.split(",")) {
                    // A part without "=" becomes both the key and the value.
                    val (key, valueString) = payloadPart.split("=").let { it.first() to it.last() }
                    // Bad "t", "bc" or "ern" values throw, while "sm" falls back to null and so is
                    // the only optional key.
                    when(key) {
                        "t" -> geofenceType = GeofenceType.valueOf(valueString)
                        "bc" -> breadcrumbCounter = valueString.toInt()
                        "sm" -> smoothedElapsedRealtimeNanos = valueString.toLongOrNull()
                        "ern" -> elapsedRealtimeNanos = valueString.toLong()
                    }
                }
                // A missing required key throws IllegalArgumentException and aborts the remaining
                // geofences.
                requireNotNull(geofenceType) { "Did not find t in ${osGeofence.payload}" }
                requireNotNull(breadcrumbCounter) { "Did not find bc in ${osGeofence.payload}" }
                requireNotNull(elapsedRealtimeNanos) { "Did not find ern in ${osGeofence.payload}" }
                val ddBreadcrumb =
                    DdTime(breadcrumbCounter, elapsedRealtimeNanos, smoothedElapsedRealtimeNanos)
                val geofenceId = GeofenceId(geofenceType, ddBreadcrumb)
                val geofenceBreakEvent =
                    GeofenceBreakEvent(
                        ddTime,
                        transition,
                        geofenceId,
                        null,
                        location,
                        GeofenceBreakReason.System
                    )
                debugInfoSink.onExperimentRun(geofenceBreakEvent.formatBreak())
                eventSink.onEvent(geofenceBreakEvent)
            }
        }
    }
}
