package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DriveStateEvaluator

/**
 * Builds the "UBI_WARMUP" state with its sensors and configurations. Written from its callers
 * (`SensorComponentFactory2` case 0, the router's UBI_WARMUP branch) and its sibling
 * [MovingStateFactory]: warmup sits between UBI_MOVING and UBI_DRIVING, so it collects what
 * moving collects and hands its samples to [DriveStateEvaluator].
 */
class WarmupStateFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : MovementStateMachineFactoryContract {

    override fun create(params: StateParams): ConfiguredState {
        val sensorSet = setOf<CollectorConfig>(
            AccelerometerConfiguration(50.0),
            ActivityRecognitionConfiguration(false, 3),
            DefaultConfiguration2,
            GeofenceConfiguration(),
            if (params.locationRequest.isRequested) {
                LocationConfiguration(0.0, 0, 0.0, 0.0, 511)
            } else {
                LocationConfiguration(0.016667, 105, 0.1, 0.016667, 488)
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
            .let { DrareRiaHelpers.addInfractionCheck(it, sdkConfiguration) }
            .let { DrareRiaHelpers.filterByConfiguration(it, currentConfigProvider.config) }
            .let { DrareRiaHelpers.applySensorChecks(it, sensorChecker) }

        // A warmup that confirms no drive within the timeout goes back to requesting location.
        val configSet = setOf(
            StateTimeoutConfiguration(0.0f, false, false, false, 180L, 30),
            DefaultLocationConfig.INSTANCE,
            PabloConfiguration(50.0, false, true, 0),
            DefaultSettings.INSTANCE,
            ReadyState,
            DataFinalizationConfiguration(true),
            EmptyDefault.INSTANCE,
            DefaultSettings2,
            PersisterConfiguration(),
            FilterEngineConfiguration(0, false, 6),
        )

        return ConfiguredState(
            stateName = "UBI_WARMUP",
            collectorConfigurations = sensorSet,
            processorConfigurations = configSet,
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = DriveStateEvaluator(this),
        )
    }
}
