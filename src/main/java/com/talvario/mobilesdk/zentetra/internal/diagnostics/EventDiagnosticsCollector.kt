/*
 * Turns each incoming internal event into a diagnostic record and passes it to a downstream
 * collector, which in this package is an event forwarder. Geofence breaks, activity updates,
 * activity transitions, Bluetooth connection changes and step counts each get their own record
 * shape. Every other event type yields null, so nothing is emitted for it. The age formatter is
 * read from the reporter again in each branch rather than being held by the collector.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.toDdTime
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.diagnostics.converters.toDiagnosticEventRecord
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.event.getSpeed
import com.talvario.mobilesdk.zentetra.internal.geofence.toLabel
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

import diagnostics.events.ActivityDiagnostic
import diagnostics.events.ActivityDiagnosticEvent
import diagnostics.events.ActivityTransitionDto
import diagnostics.events.GeofenceBreakDiagnosticEvent
import diagnostics.events.GeofenceDiagnostic
import diagnostics.events.LocationDiagnostic
import diagnostics.events.StepCountDiagnosticEvent

import kotlinx.coroutines.flow.FlowCollector

import activitynames.ActivityTypeNames

/**
 * Maps internal events to diagnostic records and forwards them downstream;
 * events without a diagnostic form are dropped.
 */
internal class EventDiagnosticsCollector<T>(
    private val downstream: FlowCollector<Any>,
    private val reporter: DetectingDiagnosticsReporterImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not an InternalEvent throws ClassCastException here, before any
        // mapping. The when below then branches on concrete event types.
        value as InternalEvent
        val event = when (value) {
            is GeofenceBreakEvent -> {
                val ageFormatter = reporter.ageFormatter
                GeofenceBreakDiagnosticEvent(
                    time = value.time.millis,
                    age = ageFormatter.formatTimeSince(value.time),
                    geofence = value.resolvedGeofence?.let { resolved ->
                        GeofenceDiagnostic(
                            type = toLabel(resolved.fenceId.type),
                            radius = resolved.radius,
                            age = ageFormatter.formatTimeSince(resolved.fenceId.plantTime),
                        )
                    } ?: run {
                        // This fallback is used when no resolved geofence is attached. Type and
                        // plant time come from the raw geofence id, and radius is left null.
                        GeofenceDiagnostic(
                            type = toLabel(value.geofenceId.type),
                            radius = null,
                            age = ageFormatter.formatTimeSince(value.geofenceId.plantTime),
                        )
                    },
                    location = value.triggeringLocation.let {
                        // A location without a provider is reported with the placeholder "?"
                        // rather than null.
                        LocationDiagnostic(
                            provider = it.provider ?: "?",
                            age = ageFormatter.formatTimeSince(it.toDdTime()),
                            accuracy = it.accuracyOrNull,
                            speed = it.speedOrNull,
                        )
                    },
                    reason = when (value.reason) {
                        // This when has no else, so every break reason needs its own label here. A
                        // new reason won't compile until one is added.
                        GeofenceBreakReason.System -> "system"
                        GeofenceBreakReason.Manual -> "manual"
                    },
                    distance = value.getSpeed(),
                )
            }

            is ActivityEvent -> {
                val ageFormatter = reporter.ageFormatter
                ActivityDiagnosticEvent(
                    time = value.time.millis,
                    age = ageFormatter.formatTimeSince(value.time),
                    payloadAge = ageFormatter.formatTimeSince(value.payload.toDdTime()),
                    probableActivities = value.payload.probableActivities.map {
                        // Produces one entry per probable activity, in the payload's order. The
                        // numeric type becomes a name, and confidence passes through unchanged.
                        ActivityDiagnostic(
                            type = ActivityTypeNames.nameOf(it.type),
                            confidence = it.confidence,
                        )
                    }
                )
            }

            is UatEvent -> {
                val ageFormatter = reporter.ageFormatter
                // The payload age comes from a DdTime built from the payload's elapsed-realtime
                // nanos and millis, with the third argument null.
                ActivityTransitionDto(
                    time = value.time.millis,
                    age = ageFormatter.formatTimeSince(value.time),
                    payloadAge = ageFormatter.formatTimeSince(
                        DdTime(value.payload.elapsedRealtimeNanos, value.payload.elapsedRealtimeMillis, null)
                    ),
                    activity = ActivityTypeNames.nameOf(value.payload.activity.type),
                    // 0 and 1 are the enter and exit transition codes
                    transition = when (val transition = value.payload.activity.transition) {
                        // Codes other than 0 and 1 reach the else branch and are reported as
                        // decimal text, so a code of 2 becomes "2".
                        0 -> "ACTIVITY_TRANSITION_ENTER"
                        1 -> "ACTIVITY_TRANSITION_EXIT"
                        else -> transition.toString()
                    },
                )
            }

            is BluetoothConnectionOsEvent -> {
                val diagnosticReporter = reporter
                // Bluetooth events build their record through the converter extension, which
                // receives only the age formatter.
                value.toDiagnosticEventRecord(diagnosticReporter.ageFormatter)
            }

            is StepCountEvent -> {
                val ageFormatter = reporter.ageFormatter
                // Unlike the other payload ages, the step payload's raw timestamp goes through
                // formatElapsedSince instead of formatTimeSince.
                StepCountDiagnosticEvent(
                    time = value.time.millis,
                    age = ageFormatter.formatTimeSince(value.time),
                    payloadAge = ageFormatter.formatElapsedSince(value.payload.timestamp),
                    stepCount = value.payload.stepCount,
                )
            }

            else -> null
        }?.also {
            // Runs only for non-null records; the null from the else branch skips the emit.
            downstream.emit(it)
        }
    }
}
