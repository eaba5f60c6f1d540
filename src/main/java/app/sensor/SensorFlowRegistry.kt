/*
 * Keys sensor flow listeners by collector class and offers calls to register and clear them. It
 * exposes the mapping as a flow in which each emission is a whole map.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SensorFlowListener
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** The registry's key: the collector's class (`CollectorData.collectorType`). */
typealias CollectorKey = KClass<*>

interface SensorFlowRegistry {
    fun flowOfRegistrations(): Flow<Map<CollectorKey, SensorFlowListener>>
    fun clear()
    fun register(
        sensorFlowType: CollectorKey,
        sensorFlowListener: SensorFlowListener
    )
}
