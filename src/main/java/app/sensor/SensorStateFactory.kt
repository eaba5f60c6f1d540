/*
 * Builds a new state on each call, and stateParams is its only varying input.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StateType

/**
 * Creates the "PAUSED" [ConfiguredState] for a given [StateParams], passing its tuple
 * configurations through the provided [SensorChecker].
 */
class SensorStateFactory(
    private val sensorChecker: SensorChecker
) : ChannelFactory {
    override fun create(stateParams: StateParams): ConfiguredState {
        // These five are only candidates: the state gets whatever applySensorChecks returns for
        // them and the checker.
        val availableConfigs = setOf<TupleConfiguration>(
            DefaultPlaceholder.INSTANCE,
            EmptyStateHolder,
            StartStopTupleConfiguration(),
            WifiInfoTupleConfiguration(),
            WifiScanListTupleConfiguration()
        )
        // The second configuration set is passed in as written, with no checks. The three false
        // flags and StateType.PAUSED are fixed, so every state this factory makes has the same
        // shape.
        return ConfiguredState(
            "PAUSED",
            DrareRiaHelpers.applySensorChecks(availableConfigs, sensorChecker),
            setOf(
                DefaultLocationConfig.INSTANCE, PabloConfiguration(0.0, false, false, 3327), DataFinalizationConfiguration(
                    enabled = false
                ), EmptyDefault.INSTANCE, DefaultSettings.INSTANCE, PersisterConfiguration(), FilterEngineConfiguration(0, false, 6)
            ),
            stateParams,
            false,
            false,
            false,
            StateType.PAUSED
        )
    }
}
