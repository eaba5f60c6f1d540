package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingSignalMapper

public class MovingStateFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : ChannelFactory {

    @Suppress("LongMethod")
    override fun create(params: StateConfigParams): ConfiguredState {
        // Built as a Set, so entries that are equal collapse into one.
        val collectConfigs = setOf<CollectorConfig>(
            AccelerometerConfiguration(50.0),
            ActivityRecognitionConfiguration(false, 3),
            DefaultConfiguration2,
            GeofenceConfiguration(),
            if (params.locationRequest.isRequested) {
                // Passive-only requests use LocationConfiguration defaults.
                LocationConfiguration(0.0, 0, 0.0, 0.0, 511)
            } else {
                // 0.016667 is about 1/60.
                LocationConfiguration(
                    0.016667,
                    105,
                    0.1,
                    0.016667,
                    488,
                )
            },
            PhoneConfiguration(),
            QuaternionGameRotationConfiguration(9.0),
            PressureConfiguration(50.0),
            ScreenConfiguration(true, 6),
            DefaultConfig.instance,
            DefaultPlaceholder.INSTANCE,
            EmptyStateHolder,
            StartStopTupleConfiguration(),
            ActivityTransitionConfig(0),
            UserActivityTupleConfiguration(0.016667),
            WifiInfoTupleConfiguration(),
            WifiScanListTupleConfiguration(),
            BatteryConfiguration(),
        )

        // Fallback when the feature value is absent or not an integer.
        val defaultTimeout = 180L
        // Read once per create(), so a later flag change only affects states created afterwards.
        val dynamicTimeout = sdkConfiguration.snapshotFlow.value["ubi_moving_state_timeout_seconds"]
            .toIntOrNull()?.toLong() ?: defaultTimeout

        // Unlike collectConfigs, these are passed on without config filtering or sensor checks.
        val noTransitionConfigs = setOf(
            StateTimeoutConfiguration(0.0f, false, false, true, dynamicTimeout, 22),
            DefaultLocationConfig.INSTANCE,
            PabloConfiguration(50.0, false, true, 0),
            DefaultSettings.INSTANCE,
            ReadyState,
            DataFinalizationConfiguration(true),
            EmptyDefault.INSTANCE,
            DefaultSettings2,
            PersisterConfiguration(),

            if (getBooleanFlag(
                    "filterengine_sensor_collection_in_moving_enabled",
                    sdkConfiguration.snapshotFlow.value,
                ) == true
            ) {
                // Only an explicit true enables it; a missing flag (null) counts as disabled.
                FilterEngineConfiguration(1, false, 6)
            } else {
                FilterEngineConfiguration(0, false, 6)
            },
        )
        // The infraction check is added before filtering so the filter sees it too; sensor checks
        // run last, on the filtered set.
        return ConfiguredState(
            "UBI_MOVING",
            DrareRiaHelpers.applySensorChecks(DrareRiaHelpers.filterByConfiguration(
                DrareRiaHelpers.addInfractionCheck(collectConfigs, sdkConfiguration), currentConfigProvider.config), sensorChecker),
            noTransitionConfigs,
            params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = DrivingSignalMapper(this),
        )
    }
}
