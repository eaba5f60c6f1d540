/*
 * Each received ConfiguredState triggers a permissionChangeHeartbeat query; a non-null heartbeat
 * is forwarded to the delegate, and null emits nothing.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class ConfigFilteringFlow(
    private val delegate: FlowCollector<HeartbeatTrigger>,
    private val configProvider: HeartbeatTrigger2
) : FlowCollector<ConfiguredState> {

    override suspend fun emit(value: ConfiguredState) {
        configProvider
            .permissionChangeHeartbeat()
            ?.let { delegate.emit(it) }
    }

}
