/*
 * Keeps one open trip in memory, updates it with the latest location and loss-location events, and
 * saves it through the repository when it ends. A driving signal ends any open trip and starts a
 * new one at that time. A parked signal only ends the open trip. The event handlers, the parked
 * and driving signals, and clear all take one mutex, so changes to the current trip never
 * interleave. Saved trips are read back through the repository's recent-trips flow.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.toUtilEvent
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepository
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TripManagerImpl(private val tripRepository: TripRepository) : TripStore {

    private val logger = LoggerFactory.createLogger("DD.TripManager")

    /**
     * Null when no trip is open; each handler that reads it returns early then, so events that
     * arrive while no trip is open are dropped.
     */
    private var trip: Trip? = null
    private val mutex = Mutex()

    override suspend fun onLocationEvent(event: LocationEvent) {
        mutex.withLock {
            val trip = this.trip ?: return
            // The comparison is strictly later, so an event stamped exactly at startTime is
            // treated as before the trip and ignored.
            if ((event.payload.toDdTime() > trip.startTime)) {
                this.trip = trip.copy(lastLocation = event.toUtilEvent())
            } else {
                logger.info("ignore location before trip start")
            }
        }
    }

    override suspend fun onCarConnectionEvent(event: LocationEvent) {
        mutex.withLock {
            val trip = this.trip ?: return
            if ((event.payload.toDdTime() > trip.startTime)) {
                logger.info("addCarConnectionLossLocation")
                this.trip = trip.copy(lastCarConnectionLossLocation = event.toUtilEvent())
            } else {
                logger.info("addCarConnectionLossLocation ignored before trip start")
            }
        }
    }

    override suspend fun onSpeedEvent(event: LocationEvent) {
        mutex.withLock {
            val trip = this.trip ?: return
            if ((event.payload.toDdTime() > trip.startTime)) {
                logger.info("addVehicleSpeedLossLocation")
                this.trip = trip.copy(lastVehicleSpeedLossLocation = event.toUtilEvent())
            } else {
                logger.info("addVehicleSpeedLossLocation ignored before trip start")
            }
        }
    }

    /**
     * Clears the repository without taking the mutex and leaves the in-memory trip untouched.
     */
    override suspend fun onTimeout(ms: Long) {
        tripRepository.clear()
    }

    override suspend fun deleteOlderThan(age: kotlin.time.Duration) {
        tripRepository.deleteOlderThan(age)
    }

    override suspend fun onParked(t: DdTime) {
        logger.warn("endTrip", mapOf("time" to t.toString()))

        mutex.withLock {
            doEndTrip(t)
        }
    }

    override suspend fun onDriving(t: DdTime) {
        logger.warn("startTrip", mapOf("time" to t.toString()))

        mutex.withLock {
            // Ending the previous trip first means two driving signals in a row save the old trip
            // with stopTime t rather than overwriting it.
            doEndTrip(t)

            // stopTime stays ZERO while the trip is open; the real stop time is set only on the
            // copy saved in doEndTrip.
            trip = Trip(
                startTime = t,
                stopTime = DdTime.ZERO,
                lastLocation = null,
                lastCarConnectionLossLocation = null,
                lastVehicleSpeedLossLocation = null
            )
        }
    }

    // The current trip is only dropped once it has been saved.
    private suspend fun doEndTrip(t: DdTime) {
        val trip = this.trip ?: return
        logger.info("doEndTrip", mapOf("time" to t.toString()))

        // Callers hold the mutex, so no event handler can change the trip between this save and
        // the reset below. If saveTrip throws, the field is not reset and the trip stays open.
        tripRepository.saveTrip(trip.copy(stopTime = t))
        this.trip = null
    }

    override val stateFlow: Flow<List<Trip>>
        get() = tripRepository.getRecent()

    override suspend fun clear() {
        mutex.withLock {
            val trip = this.trip ?: return
            // The trip is copied only when a loss location is set, and lastLocation is kept.
            if (trip.lastCarConnectionLossLocation != null || trip.lastVehicleSpeedLossLocation != null) {
                logger.info("clearParkedLocationCandidates")
                this.trip = trip.copy(
                    lastCarConnectionLossLocation = null,
                    lastVehicleSpeedLossLocation = null
                )
            }
        }
    }
}
