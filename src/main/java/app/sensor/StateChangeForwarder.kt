/*
 * Converts each ConfiguredState into a session state and forwards it downstream. Driving states
 * become a DrivingSession stamped with the current driver index and the uptime in milliseconds;
 * all others become the shared DefaultClockSource instance.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each configured state to a session state and emits it downstream.
 */
class StateChangeForwarder(
    private val downstream: EmitDispatcher,
    private val contextHolder: SessionContext,
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        val sessionState =
            if (value.isDriving) {
                DrivingSession(
                    driverIndex = contextHolder.driverIndexSource.current(),
                    startUptimeMs = with(MetadataDecoder) { contextHolder.uptimeMicros.microsToMillis() },
                )
            } else {
                DefaultClockSource.instance
            }
        downstream.emit(sessionState)
    }
}
