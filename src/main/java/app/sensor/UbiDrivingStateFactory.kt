/*
 * Assembles the driving, wakeful, foreground state. It reads the current configuration once and
 * builds an ordered collector set, then runs that set through four helper steps. The result is
 * paired with a processor set whose Pablo rate and finalization flag follow
 * params.isEnabledInConfig. The next-state logic is an ActivityDataMapper bound to this factory.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ActivityDataMapper

/**
 * Builds the "UBI_DRIVING" state with its sensors and configurations.
 */
class UbiDrivingStateFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : MovementStateMachineFactoryContract {

    override fun create(params: StateParams): ConfiguredState {
        // Read once into a local, so both configuration filters below see the same object.
        val config = currentConfigProvider.config

        // A LinkedHashSet keeps insertion order, so the accelerometer, when present, comes first,
        // and equal entries collapse into one.
        val sensors = linkedSetOf<SensorConfig>()
        // When params.isEnabledInConfig is false, the set has no accelerometer entry.
        if (params.isEnabledInConfig) {
            sensors.add(AccelerometerConfiguration(50.0))
        }
        sensors.addAll(
            arrayOf<SensorConfig>(
                ActivityRecognitionConfiguration(false, 3),
                LocationConfiguration(0.0, 0, 0.0, 0.0, 511),
                AudioStateConfig(9.0),
                PhoneConfiguration(),
                PressureConfiguration(50.0),
                QuaternionGameRotationConfiguration(9.0),
                ScreenConfiguration(true, 6),
                DefaultPlaceholder.INSTANCE,
                UserAccelerationConfiguration(9.0),
                TelephoneTupleConfiguration(),
                UiTupleConfiguration(),
                AudioStateConfiguration(),
                BatteryConfiguration(),
                EmptyStateHolder,
                StartStopTupleConfiguration(),
                LocationTupleConfiguration(511),
                ActivityTransitionConfig(0),
                UserActivityTupleConfiguration(0.1),
                WifiInfoTupleConfiguration(),
                WifiScanListTupleConfiguration(),
            ),
        )

        // Order matters: the infraction check step runs on the full set first.
        // DrareRiaHelpers.filterByConfiguration and the local filterByConfiguration then both use
        // config, and the sensor checks run last on what they return.
        val sensorSet = sensors
            .let { DrareRiaHelpers.addInfractionCheck(it, sdkConfiguration) }
            .let { DrareRiaHelpers.filterByConfiguration(it, config) }
            .let { filterByConfiguration(it, config) }
            .let { DrareRiaHelpers.applySensorChecks(it, sensorChecker) }

        // PabloConfiguration takes 50.0 when params.isEnabledInConfig is true and 9.0 otherwise,
        // the same values as the accelerometer and several other collectors. Data finalization
        // follows the same flag, whereas NOLO_STILL always disables it.
        val configSet = setOf(
            StateTimeoutConfiguration(50.0f, true, false, false, 300L, 28),
            DefaultLocationConfig.INSTANCE,
            PabloConfiguration(if (params.isEnabledInConfig) 50.0 else 9.0, true, true, 0),
            ReadyState,
            DefaultSettings2,
            DataFinalizationConfiguration(enabled = params.isEnabledInConfig),
            EmptyDefault.INSTANCE,
            DefaultSettings.INSTANCE,
            PersisterConfiguration(),
            FilterEngineConfiguration(1, false, 6),
        )

        // The state keeps the original params but receives the processed collector set, not the
        // raw one.
        return ConfiguredState(
            stateName = "UBI_DRIVING",
            collectorConfigurations = sensorSet,
            processorConfigurations = configSet,
            stateConfigParams = params,
            isDriving = true,
            isWakeful = true,
            isForeground = true,
            nextState = ActivityDataMapper(this),
        )
    }
}
