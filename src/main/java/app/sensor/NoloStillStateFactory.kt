package app.sensor

/**
 * Builds the "NOLO_STILL" state with its sensors and configurations.
 */
class NoloStillStateFactory(
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: SnapshotProvider,
) : MovementStateMachineFactoryContract {

    override fun create(params: StateParams): ConfiguredState {
        // Only these three configs can be enabled, after SDK filters (with the flag true) and
        // device checks.
        val sensorSet = setOf<SensorConfig>(NoloSensorConfig, NoConfig, EmptyConfig)
            .applySdkFilters(sdkConfiguration, true)
            .applySensorChecks(sensorChecker)

        val configSet = setOf<Configuration2>(
            DefaultLocationConfig,
            ReadyState,
            DefaultSettings2,
            OrientationState(saveRotationMatrix = false),
            DefaultSettings,
            FilterEngineConfiguration(0),
        )

        // Unlike UBI_DRIVING, this state uses no accelerometer interpolation and does not prevent
        // registration.
        return ConfiguredState(
            name = "NOLO_STILL",
            enabledSensors = sensorSet,
            configurations = configSet,
            stateParams = params,
            setAccelerometerInterpolation = false,
            preventRegistration = false,
            forceRegistration = true,
            nextState = ::nextState,
        )
    }
}
