package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Variant 3 of `FlowAdapter`, which the sensor graph uses (the geofence planter's status flow:
 * only `Planting` passes); its other variants wrap other graphs' flows (the on-ramp screen's and
 * Zendesk's conversation collectors).
 */
class PlantingStatusFlow(private val upstream: Flow<*>, private val variant: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            3 -> (upstream as SwitchingFlow).collect(PlantingFilterFlow(collector))
            else -> throw AssertionError(variant)
        }
    }
}
