/*
 * Assembles a non-driving, non-wakeful, foreground state. Its three default collector
 * configurations go first through filterNoloDrivingTypes, with the snapshot provider and true, and
 * then through the sensor checker. They are paired with a fixed processor set, and the next-state
 * logic is a DataEventMapper bound to this factory.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DataEventMapper

/**
 * Builds the "NOLO_STILL" state with its sensors and configurations.
 */
class NoloStillStateFactory(
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: SnapshotProvider,
) : MovementStateMachineFactoryContract {

    override fun create(params: StateParams): ConfiguredState {
        // The order matters: the SDK configuration step runs before the sensor checks, so the
        // checks only see what the first step returns.
        val sensorSet = setOf<SensorConfig>(DefaultConfig.instance, DefaultPlaceholder.INSTANCE, EmptyStateHolder)
            .let { filterNoloDrivingTypes(it, sdkConfiguration, true) }
            .let { DrareRiaHelpers.applySensorChecks(it, sensorChecker) }

        // Unlike UBI_DRIVING, data finalization is always disabled here, regardless of params.
        val configSet = setOf<Configuration2>(
            DefaultLocationConfig.INSTANCE,
            ReadyState,
            DefaultSettings2,
            DataFinalizationConfiguration(enabled = false),
            DefaultSettings.INSTANCE,
            FilterEngineConfiguration(0, false, 6),
        )

        // The processor set and the state flags never depend on params, which is only stored on
        // the state.
        return ConfiguredState(
            stateName = "NOLO_STILL",
            collectorConfigurations = sensorSet,
            processorConfigurations = configSet,
            stateConfigParams = params,
            isDriving = false,
            isWakeful = false,
            isForeground = true,
            nextState = DataEventMapper(this),
        )
    }
}
