/*
 * Tracks trips by following the state machine's driving state and passing sensor events to the
 * trip store while driving. run skips states until the first Driving state, then reacts only when
 * the state flips between driving and not driving. Entering driving calls onDriving and launches a
 * child coroutine that feeds location, car-connection and speed events to the store. Leaving
 * driving cancels that child, waits for it, calls onParked and prunes entries older than one day.
 * The job reference is read and written only while the mutex is held.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.parseTripConfig
import kotlinx.coroutines.sync.Mutex
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.days

/**
 * Keeps no trip data of its own; every result is written through tripManager.
 */
internal class TripUpdaterImpl(
    val eventSource: EventListener,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val speedMonitor: SpeedMonitor,
    val locationMonitor: LocationMonitor,
    val stateRunner: StateMachineRunner,
    val tripManager: TripStore,
    config: ConfigurationSnapshot,
) : FreshLocationTask {

    /**
     * Trip settings are parsed once at construction; only freshLocationInterval is read here, as
     * the maximum age of a location that may be recorded at a loss.
     */
    val staleThreshold = config.values.parseTripConfig();

    /**
     * Returns the monitor's current location only if it is younger than freshLocationInterval,
     * measured back from time; otherwise it returns null and the caller records nothing. For
     * example, with a 30 s interval, a location 10 s older than the event is kept and one 40 s
     * older is dropped.
     */
    private fun latestFreshEvent(time: DdTime) =
        locationMonitor.locations.value?.takeIf { time.durationSince(it.payload.toDdTime()) < staleThreshold.freshLocationInterval }

    /**
     * coroutineScope does not return while a trip job is still running, and cancelling run also
     * cancels that job.
     */
    override suspend fun run(): Unit = coroutineScope {
        val mutex = Mutex();
        var freshLocationJob: Job? = null;
        stateRunner.state
            // Ignore the states before the first drive
            .dropWhile { it.state != State.Driving }
            .distinctUntilChangedBy { it.state == State.Driving }
            .collect { state: StateChange ->
                mutex.withLock {
                    // States arrive only at transitions. After dropWhile the first item is
                    // Driving, and distinctUntilChangedBy on the driving flag lets only the first
                    // of several successive non-driving states through, so onParked gets that
                    // first state's time.
                    if (state.state == State.Driving) {
                        tripManager.onDriving(state.time)
                        // The child runs in run's scope, so it keeps going after this lock is
                        // released, until the next non-driving state cancels it.
                        freshLocationJob = launch {
                            val time = state.time

                            // Each new location goes to the trip; a car-connection or vehicle-speed
                            // loss records the latest fresh location as its loss location, and their
                            // return clears those candidates; events timed before the drive started
                            // are dropped.
                            merge(
                                locationMonitor.locations.filterNotNull(),
                                aggregateCarConnectionMonitor.carConnectionState.distinctUntilChangedBy { it.isCarConnected() },
                                speedMonitor.speeds.distinctUntilChangedBy { it.speed == Speed.Vehicle },
                            )
                                .after(state)
                                .collect { event ->
                                    when (event) {
                                        is LocationEvent -> tripManager.onLocationEvent(event)
                                        is AggregateCarConnectionEvent -> if (event.isCarConnected()) tripManager.clear()
                                            else latestFreshEvent(event.time)?.let { tripManager.onCarConnectionEvent(it) }
                                        is SpeedEvent -> if (event.speed == Speed.Vehicle) tripManager.clear()
                                            else latestFreshEvent(event.time)?.let { tripManager.onSpeedEvent(it) }
                                        else -> Unit
                                    }
                                }
                        }
                    } else {
                        // Joining before onParked ensures that no event from the finished drive
                        // reaches the store after the trip is closed.
                        freshLocationJob?.cancelAndJoin();
                        freshLocationJob = null;
                        tripManager.onParked(state.time)

                        // Pruning runs at every park and removes stored entries older than one
                        // day.
                        tripManager.deleteOlderThan(1.days);
                    }
                }
            }
    }
}
