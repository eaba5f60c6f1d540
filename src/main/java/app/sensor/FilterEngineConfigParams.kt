/*
 * Pairs a filter engine configuration with a flag for sensor collection.
 */
package app.sensor

import app.engine.FilterEngineConfiguration

data class FilterEngineConfigParams(
    val filterEngineConfig: FilterEngineConfiguration,
    val enableSensorCollection: Boolean
)
