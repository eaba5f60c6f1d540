/*
 * Builds the configured state for driving by pairing a fixed list of collector configurations with
 * a fixed list of processor configurations. The collector set is narrowed in three steps: it is
 * filtered by the current config, restricted by it, and then passed through the sensor checker.
 * The state is flagged as driving, not wakeful and not foreground, and it names
 * PowerMode.AAOS_DRIVING as its next state.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PowerMode

class AaosDrivingProfileFactory(
    val currentConfigProvider: CurrentConfigProvider,
    val sensorChecker: SensorChecker
) : MovementStateMachineFactoryContract {
    override fun create(params: StateConfigParams): ConfiguredState {
        // The config is read once per create call, so both the filtering step and the restricting
        // step see the same snapshot.
        val currentConfig = currentConfigProvider.config
        return ConfiguredState(
            stateName = "AAOS_DRIVING",
            collectorConfigurations = setOf(
                    BatteryConfiguration(),
                    LocationTupleConfiguration(319),
                    QuaternionGameRotationConfiguration(100.0),
                    StartStopTupleConfiguration(),
                    UserAccelerationConfiguration(100.0)
                )
                .filterByConfiguration(currentConfig)
                .restrictToConfiguration(currentConfig)
                .applySensorChecks(sensorChecker),
            processorConfigurations = setOf(
                FilterEngineConfiguration(1, true, 4),
                DefaultLocationConfig.INSTANCE,
                ReadyState,
                DefaultSettings2
            ),
            stateConfigParams = params,
            isDriving = true,
            isWakeful = false,
            isForeground = false,
            nextState = PowerMode.AAOS_DRIVING
        )
    }
}
