/*
 * Builds a CoarseSpeedMonitor from the event stream and a Config read key by key from a
 * configuration snapshot. Each setting under the "udd.monitors.coarseSpeed." prefix is converted
 * to its type: durations, integers, floats or a boolean. Any lookup that converts to null falls
 * back to the matching field of Config.DEFAULT, so a partial or empty snapshot still yields a
 * complete Config.
 */
package app.zentetra.wiring

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.convert.toBoolean
import app.convert.toDuration
import app.convert.toFloat
import app.convert.toInteger
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor

/**
 * All three arguments are untyped and are cast inside get. Unlike the other providers in this
 * package, no coroutine scope is passed to create.
 */
class CoarseLocationMonitorProvider(
    val config: InstanceFactory<*>,
    val factory: Provider<*>,
    val eventSource: javax.inject.Provider<out EventSource2>,
) : Factory<Any> {

    /**
     * Each call re-reads every key, rebuilds the Config and calls create again, so separate calls
     * do not share a monitor.
     */
    override fun get(): Any = (factory.get() as CoarseSpeedMonitor.Factory).create(
        events = eventSource.get().events,
        config = with((config.get() as ConfigurationSnapshot).values) {
            // For example, if only the enabled key is present and converts to false, then enabled
            // is false and the other eleven fields take their DEFAULT values.
            CoarseSpeedMonitor.Config(
                enabled = get("udd.monitors.coarseSpeed.enabled").toBoolean()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.enabled,
                maxAge = get("udd.monitors.coarseSpeed.maxAge").toDuration()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.maxAge,
                numEvents = get("udd.monitors.coarseSpeed.numEvents").toInteger()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.numEvents,
                samplesToCalculateSpeed = get("udd.monitors.coarseSpeed.samplesToCalculateSpeed").toInteger()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.samplesToCalculateSpeed,
                minTimeBetweenSamples = get("udd.monitors.coarseSpeed.minTimeBetweenSamples").toDuration()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.minTimeBetweenSamples,
                bearingFilteringThresholdDegrees = get("udd.monitors.coarseSpeed.bearingFilteringThresholdDegrees").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.bearingFilteringThresholdDegrees,
                coarseLocationSpeedRequiredAccuracy = get("udd.monitors.coarseSpeed.coarseLocationSpeedRequiredAccuracy").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.coarseLocationSpeedRequiredAccuracy,
                speedSampleConfidenceThreshold = get("udd.monitors.coarseSpeed.speedSampleConfidenceThreshold").toInteger()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.speedSampleConfidenceThreshold,
                bikingOrSlowCarSpeedMps = get("udd.monitors.coarseSpeed.bikingOrSlowCarSpeedMps").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.bikingOrSlowCarSpeedMps,
                ambiguousSpeedMps = get("udd.monitors.coarseSpeed.ambiguousSpeedMps").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.ambiguousSpeedMps,
                vehicleSpeedMps = get("udd.monitors.coarseSpeed.vehicleSpeedMps").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.vehicleSpeedMps,
                airplaneSpeedMps = get("udd.monitors.coarseSpeed.airplaneSpeedMps").toFloat()
                    ?: CoarseSpeedMonitor.Config.DEFAULT.airplaneSpeedMps,
            )
        }
    )

}
