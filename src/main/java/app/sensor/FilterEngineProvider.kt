package app.sensor

import com.talvario.FilterEngine.FilterEngineIF

/**
 * Hands out the engine's filter engine; written from its implementer (`FilterEngineWrapper2`,
 * which the outer component builds) and its reader (`SensorFlowFactory2`).
 */
interface FilterEngineProvider {
    val filterEngine: FilterEngineIF
}

/** The same provider under the name `SensorFlowFactory2` takes it by. */
typealias FilterEngineIFAccessor = FilterEngineProvider
