package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import drareria.DrareRiaEventSource

/**
 * Implements [DrareRiaEventSource] and [DrareRiaSdkConfigRefresher].
 *
 * The SDK configuration is exposed to the sensor engine as flat key-value pairs.
 * Each [publishChanges] call publishes a new map snapshot.
 */
class DrareRiaSdkConfigurationImpl(
    private val internalConfig: InternalConfiguration,
) : DrareRiaEventSource,
    DrareRiaSdkConfigRefresher {

    override val events: Flow<Map<String, Any?>>
        get() = configFlow

    private fun buildConfigMap(): Map<String, Any?> = mapOf(
        // FilterEngine configuration as a JSON string
        "filterengine_config_json" to internalConfig.getFilterEngineConfigJsonTree(),
        // SensorFlow configuration as a JSON string
        "sensorflow_config_json" to internalConfig.getSensorFlowConfigJsonTree(),
        "exp_java_sensor_collection" to internalConfig.isJavaSideSensorCollectionEnabled(),
        "filterengine_clock_jump_control_enabled" to internalConfig.isFilterEngineClockJumpControlEnabled(),
        "b_infraction_enabled" to internalConfig.isBInfractionEnabled(),
        "b_audio_mode_infraction_enabled" to internalConfig.isBAudioModeInfractionEnabled(),
        "accelerometer_sampling_rate" to internalConfig.getAccelerometerSamplingRate(),
    )

    override fun publishChanges() {
        // Config values are read only when a map is built, so later changes to internalConfig stay
        // invisible until this runs. StateFlow compares by equals, so an equal map is not
        // re-emitted.
        configState.value = buildConfigMap()
    }

    /**
     * Initializers run in declaration order and internalConfig is a constructor property, so the
     * first snapshot is built here at construction.
     */
    private val configState = MutableStateFlow(buildConfigMap())
    private val configFlow = configState.asStateFlow()

    private companion object
}
