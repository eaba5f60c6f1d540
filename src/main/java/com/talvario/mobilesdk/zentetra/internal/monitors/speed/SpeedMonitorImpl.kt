/*
 * Classifies speed from location fixes. Accurate, valid LocationEvents are grouped by tail into
 * windows, and each fix speed in a full window is mapped to a Speed. The window settles on a class
 * only when every fix agrees. The result is held in a StateFlow that starts eagerly, so collection
 * begins at construction.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.tail
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.isValid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class SpeedMonitorImpl(
    scope: CoroutineScope,
    events: Flow<InternalEvent>,
    val locationThresholds: LocationThresholds, val config: SpeedMonitor.Config
) : SpeedMonitor {
    /**
     * Both filters run before tail, so rejected fixes never count toward numEvents.
     */
    override val speeds: StateFlow<SpeedEvent> = events
        .filterIsInstance<LocationEvent>()
        .filter { it.payload.isHighAccuracy(locationThresholds) }
        .filter { it.payload.isValid() }
        .tail(config.numEvents, config.maxAge)
        .mapNotNull {
            when {
                // A short window gives null, which mapNotNull drops, so speeds keeps its previous
                // value instead of falling back to None.
                it.size < config.numEvents -> null
                else -> {
                    val speeds = it.map {
                        val airplaneSpeedAccuracy = it.payload.getSpeed()
                        when {
                            // Thresholds are inclusive: with the default config, 90.0 m/s is High,
                            // 4.02 m/s is Vehicle and 4.0 m/s is Low.
                            airplaneSpeedAccuracy >= config.airplaneSpeedMps -> Speed.High
                            airplaneSpeedAccuracy >= config.vehicleSpeedMps -> Speed.Vehicle
                            else -> Speed.Low
                        }
                    }
                    // With numEvents 3, speeds of 95, 92 and 100 m/s give High, while 95, 50 and
                    // 95 give None.
                    val speed = when {
                        speeds.all { it == Speed.High } -> Speed.High
                        speeds.all { it == Speed.Vehicle } -> Speed.Vehicle
                        speeds.all { it == Speed.Low } -> Speed.Low
                        else -> Speed.None
                    }
                    // The result is stamped with the time of the window's last fix.
                    SpeedEvent(it.last().time, speed)
                }
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, SpeedEvent(DdTime.ZERO, Speed.None))
}
