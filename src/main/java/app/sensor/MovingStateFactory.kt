package app.sensor

public class MovingStateFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider,
    private val sdkConfiguration: SdkConfiguration,
) : ChannelFactory {

    @Suppress("LongMethod")
    override fun create(params: StateConfigParams): ConfiguredState {
        // Built as a Set, so entries that are equal collapse into one.
        val collectConfigs = setOf<CollectConfiguration>(
            AccelerometerConfiguration(50.0),
            ActivityRecognitionConfiguration(),
            DefaultConfiguration,
            GeofenceConfiguration(),
            if (params.locationRequest.passiveOnly) {
                // Passive-only requests use LocationConfiguration defaults.
                LocationConfiguration()
            } else {
                // 0.016667 is about 1/60.
                LocationConfiguration(
                    frequency = 0.016667,
                    truncateWindow = 105,
                    smallestDisplacement = 0.1,
                    fastestFrequency = 0.016667,
                )
            },
            PhoneConfiguration(),
            QuaternionGameRotationConfiguration(9.0),
            PressureConfiguration(50.0),
            ScreenConfiguration(true),
            DefaultConfig,
            DefaultPlaceholder,
            EmptyStateHolder,
            StartStopTupleConfiguration(),
            ActivityTransitionConfig(0),
            UserActivityTupleConfiguration(0.016667),
            WifiInfoTupleConfiguration(),
            MiscSensorConfiguration(),
            BatteryConfiguration(),
        )

        // Fallback when the feature value is absent or not an integer.
        val defaultTimeout = 180L
        // Read once per create(), so a later flag change only affects states created afterwards.
        val dynamicTimeout = sdkConfiguration.featuresSnapshot.value["ubi_moving_state_timeout_seconds"]
            .asIntOrNull()?.toLong() ?: defaultTimeout

        // Unlike collectConfigs, these are passed on without config filtering or sensor checks.
        val noTransitionConfigs = setOf(
            StateTimeoutConfiguration(speedThreshold = 0.0f, enabled = true, timeout = dynamicTimeout),
            DefaultLocationConfig,
            MotionConfiguration(frequency = 50.0, batched = false, wakeUp = true),
            DefaultSettings,
            ReadyState,
            DataFinalizationConfiguration(true),
            EmptyDefault,
            DefaultSettings2,
            AuxiliaryDefaults,

            if (getBooleanFlag(
                    "filterengine_sensor_collection_in_moving_enabled",
                    sdkConfiguration.featuresSnapshot.value,
                ) == true
            ) {
                // Only an explicit true enables it; a missing flag (null) counts as disabled.
                FilterEngineConfiguration(sensorEnabled = 1)
            } else {
                FilterEngineConfiguration(sensorEnabled = 0)
            },
        )
        // The infraction check is added before filtering so the filter sees it too; sensor checks
        // run last, on the filtered set.
        return ConfiguredState(
            "UBI_MOVING",
            collectConfigs.addInfractionCheck(sdkConfiguration).filterByConfiguration(currentConfigProvider.getConfig())
                .applySensorChecks(sensorChecker),
            noTransitionConfigs,
            params,
            movementDetected = false,
            runImmediateCollection = true,
            startBackgroundUpload = true,
            stateDetector = ::nextState,
        )
    }
}
