/*
 * Routes internal events to actions on GeofenceUpdaterImpl. Boot events, data clears of the Play
 * services package and error code 1000 lead to replant(). Breaks of user fences and plain location
 * events lead to checkUserFence, each with its own CheckReason. Old geofence errors save the
 * current fence again under a new id. Any other event type falls through to the empty else branch.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.event.BootEvent
import com.talvario.mobilesdk.zentetra.internal.event.DataClearedEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.OldGeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.event.toAggregate
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import kotlinx.coroutines.flow.FlowCollector

internal class GeofenceEventCollector<T>(
    private val updater: GeofenceUpdaterImpl
) : FlowCollector<InternalEvent> {

    override suspend fun emit(value: InternalEvent) {
        val logger = updater.logger
        when (value) {
            is BootEvent -> {
                logger.warn("onBoot")
                updater.replant()
            }
            is DataClearedEvent -> {
                logger.warn("onDataClearedEvent", mapOf("event" to value.toString()))
                // A data clear of any other package is logged and otherwise ignored.
                if (value.packageName == "com.google.android.gms") {
                    updater.replant()
                }
            }
            is GeofenceBreakEvent -> {
                logger.warn("onGeofenceBreak", mapOf("event" to value.toString()))
                // A break of a Parked fence is logged but causes no update.
                if (value.geofenceId.type == GeofenceType.User) {
                    val location = value.toAggregate()
                    // If toAggregate yields null, the break is dropped and no check runs.
                    location?.let {
                        updater.checkUserFence(
                            it,
                            GeofenceUpdaterImpl.CheckReason.GeofenceBreak
                        )
                    }
                }
            }
            is GeofenceErrorEvent -> {
                logger.debug("onGeofenceErrorEvent", mapOf("event" to value.toString()))
                // 1000 is GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE
                if (value.errorCode == 1000) {
                    // Other error codes get only a debug log here; GeofenceErrorHandlerImpl
                    // reports them to the dirty tracker.
                    updater.replant()
                }
            }
            is OldGeofenceErrorEvent -> {
                logger.warn(
                    "onOldGeofenceError",
                    mapOf("event" to value.toString())
                )
                val current = value.currentGeofence
                // Every field of the current fence is kept except the id, whose time part becomes
                // the event's time. For example, a User fence keeps type User and gets the error
                // event's time.
                val geofence = Geofence(
                    id = GeofenceId(current.id.type, value.time),
                    transition = current.transition,
                    initialTrigger = current.initialTrigger,
                    location = current.location,
                    radius = current.radius
                )
                updater.geofenceManager.handleGeofence(geofence)
            }
            is LocationEvent -> {
                // Every location event is passed on, and checkUserFence decides whether the user
                // fence needs changing.
                updater.checkUserFence(value, GeofenceUpdaterImpl.CheckReason.Location)
            }
            else -> {}
        }
    }
}
