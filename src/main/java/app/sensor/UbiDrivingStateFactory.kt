package app.sensor

/**
 * Builds the "UBI_DRIVING" state with its sensors and configurations.
 */
class UbiDrivingStateFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : MovementStateMachineFactoryContract {

    override fun create(params: StateParams): ConfiguredState {
        val config = currentConfigProvider.currentConfig

        // linkedSetOf keeps insertion order and drops duplicates, so the accelerometer, when
        // present, comes first.
        val sensors = linkedSetOf<SensorConfig>()
        // The accelerometer is added at 50 Hz only when the state is enabled in config.
        if (params.isEnabledInConfig) {
            sensors.add(AccelerometerConfiguration(samplingRate = 50.0))
        }
        sensors.addAll(
            arrayOf<SensorConfig>(
                ActivityRecognitionConfiguration(),
                LocationConfiguration(),
                AudioStateConfig(9.0),
                PhoneConfiguration(),
                PressureConfiguration(50.0),
                QuaternionGameRotationConfiguration(samplingRate = 9.0),
                ScreenConfiguration(saveDisplayState = true),
                NoConfig,
                UserAccelerationConfiguration(samplingRate = 9.0),
                TelephoneTupleConfiguration(),
                UiTupleConfiguration(),
                AudioStateConfiguration(),
                BatteryConfiguration(),
                EmptyConfig,
                StartStopTupleConfiguration(),
                LocationTupleConfiguration(),
                ActivityTransitionConfig(0),
                UserActivityTupleConfiguration(0.1),
                WifiInfoTupleConfiguration(),
                UnknownConfig(),
            ),
        )

        // Order matters: SDK filters, then overrides and restrictions from the current config, and
        // device checks last on whatever remains.
        val sensorSet = sensors
            .applyConfigFilters(sdkConfiguration)
            .applyConfigOverrides(config)
            .applyConfigRestrictions(config)
            .applySensorChecks(sensorChecker)

        val configSet = setOf(
            StateTimeoutConfiguration(50.0f, true),
            DefaultLocationConfig,
            SamplingConfiguration(if (params.isEnabledInConfig) 50.0 else 9.0, true, true),
            ReadyState,
            DefaultSettings2,
            OrientationState(saveRotationMatrix = params.isEnabledInConfig),
            EmptyDefault,
            DefaultSettings,
            BaselineSettings,
            FilterEngineConfiguration(1),
        )

        return ConfiguredState(
            name = "UBI_DRIVING",
            enabledSensors = sensorSet,
            configurations = configSet,
            stateParams = params,
            setAccelerometerInterpolation = true,
            preventRegistration = true,
            forceRegistration = true,
            nextState = ::nextState,
        )
    }
}
