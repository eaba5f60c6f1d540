package app.sensor

import kotlinx.coroutines.withContext
import drareria.DrareRiaEventSource

class StartupTask(
    val sdkConfiguration: DrareRiaEventSource,
    private val dispatcherProvider: FlowSource,
    val debugStatsdInterface: ToggleControl
) : SuspendAction5 {
    override suspend fun execute() {
        withContext(dispatcherProvider.quinaryFlow) {
            // Mirrors every debugStatsEnabled emission into the toggle; execute suspends until
            // that flow ends. The flag is the configuration's "debug_statsd_enabled" (the
            // collector SensorFlowCollector 4 repeats), off when absent.
            sdkConfiguration.events.collect { configMap ->
                debugStatsdInterface.isEnabled = getBooleanFlag("debug_statsd_enabled", configMap) ?: false
            }
        }
    }

}
