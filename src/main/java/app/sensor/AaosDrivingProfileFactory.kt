package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PowerMode

class AaosDrivingProfileFactory(
    val currentConfigProvider: CurrentConfigProvider,
    val sensorChecker: SensorChecker
) : MovementStateMachineFactoryContract {
    override fun create(params: StateConfigParams): ConfiguredState {
        // Config is read once per create call, so the sensor set reflects it only at this moment.
        val currentConfig = currentConfigProvider.getConfig()
        // Sensors are filtered by config, then refined, then checked against the device, in that
        // order. 100 ms sampling is 10 Hz, and location updates every 319 ms.
        return ConfiguredState(
            name = "AAOS_DRIVING",
            sensors = setOf(
                    BatteryConfiguration(),
                    LocationTupleConfiguration(updateIntervalMs = 319),
                    QuaternionGameRotationConfiguration(samplingPeriodMs = 100.0),
                    StartStopTupleConfiguration(),
                    UserAccelerationConfiguration(samplingPeriodMs = 100.0)
                )
                .filterByConfiguration(currentConfig)
                .refineForConfiguration(currentConfig)
                .applySensorChecks(sensorChecker),
            engines = setOf(
                FilterEngineConfiguration(1, true, 4),
                DefaultLocationConfig,
                ReadyState,
                DefaultSettings2
            ),
            parameters = params,
            sensorDataSettings = true,
            locationSettings = false,
            enhancedDataSettings = false,
            powerMode = PowerMode.AAOS_DRIVING
        )
    }
}
