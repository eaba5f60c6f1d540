/*
 * Defines the drive-start activity monitor: its tuning config, a StateFlow of belief events, and a
 * factory that builds a monitor from a scope, an event flow and a config. Readers can use beliefs
 * directly or through flow(), which returns the same StateFlow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity

import com.talvario.mobilesdk.zentetra.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DriveStartActivityMonitor {
    data class DriveStartActivityConfig(
        val minInVehicleCount: Int,
        val bias: Int,
        val ambiguousThreshold: Int,
        val drivingThreshold: Int,
        val enabled: Boolean,
    ) {


        /**
         * Throws IllegalStateException on the first rule that fails. For example,
         * ambiguousThreshold 5 with drivingThreshold 3 passes the first three checks and fails the
         * last. Neither bias nor enabled is checked, so bias may be negative.
         */
        fun validate() {
            check(minInVehicleCount >= 1) { "minInVehicleCount > 1" }
            check(ambiguousThreshold >= 0) { "ambiguousThreshold < 0" }
            check(drivingThreshold >= 0) { "drivingThreshold < 0" }
            check(ambiguousThreshold <= drivingThreshold) { "ambiguousThreshold > drivingThreshold" }
        }

        /**
         * Lists enabled first and then the counts and thresholds, in a fixed order that differs
         * from the constructor's.
         */
        override fun toString(): String = buildString {
            append("Config(")
            append("enabled=")
            append(enabled)
            append(", minInVehicleCount=")
            append(minInVehicleCount)
            append(", bias=")
            append(bias)
            append(", ambiguousThreshold=")
            append(ambiguousThreshold)
            append(", drivingThreshold=")
            append(drivingThreshold)
            append(')')
        }
    }

    val beliefs: StateFlow<DriveStartActivityBeliefEvent>

    /** The monitor's current belief as the states read it: [beliefs]. */
    fun flow(): StateFlow<DriveStartActivityBeliefEvent> = beliefs

    /**
     * Builds a monitor bound to the given scope, event flow and config.
     */
    interface DriveStartActivityMonitorFactory {
        fun create(
            scope: CoroutineScope,
            events: Flow<InternalEvent>,
            config: DriveStartActivityConfig
        ): DriveStartActivityMonitor
    }
}
