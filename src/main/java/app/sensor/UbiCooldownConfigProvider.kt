package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * Generates configuration for the "UBI_COOLDOWN" state.
 */
class UbiCooldownConfigProvider(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SdkConfiguration2
) : ChannelFactory {
    override fun create(params: StateConfigParams): ConfiguredState {
        // Read once, so filtering and restriction below both use the same config.
        val config = currentConfigProvider.config
        // The chained steps run in the order written on the built set: infraction check,
        // configuration filter, configuration restriction, then sensor checks.
        val tuples = buildSet<TupleConfiguration> {
            // The 50.0 here matches the motion sampling frequency chosen below for the same flag;
            // otherwise sampling falls back to 9.0.
            if (params.isEnabledInConfig) add(AccelerometerConfiguration(50.0))

            // Because this is a set, adding an entry equal to one already present keeps only one
            // copy.
            addAll(
                setOf(
                    DrivingActivityConfiguration(),
                    LocationConfiguration(),
                    AudioSamplingConfiguration(9.0),
                    PhoneConfiguration(),
                    PressureConfiguration(50.0),
                    QuaternionGameRotationConfiguration(9.0),
                    ScreenTupleConfiguration(true),
                    StepCountTupleConfiguration,
                    UserAccelerationTupleConfiguration(9.0),
                    TelephoneTupleConfiguration(),
                    UiTupleConfiguration(),
                    AudioStateConfiguration(),
                    BatteryConfiguration(),
                    StateTransitionEventConfiguration,
                    StartStopTupleConfiguration(),
                    LocationTupleConfiguration(),
                    ActivityTransitionConfiguration(0),
                    DrivingProbabilityConfiguration(0.1),
                    WifiInfoTupleConfiguration(),
                    AdditionalTupleConfiguration(),
                )
            )
        }.addInfractionCheck(sdkConfiguration).filterByConfiguration(config).restrictToConfiguration(config).applySensorChecks(sensorChecker)
        // All three removal flags are true, the opposite of EXT_NOT_DRIVING.
        return ConfiguredState(
            stateName = "UBI_COOLDOWN",
            collectorConfigurations = tuples,
            processorConfigurations = setOf(
                AccelerationValueConfiguration(0.0f),
                LocationConfig,
                MotionSamplingConfiguration(
                    frequency = if (params.isEnabledInConfig) 50.0 else 9.0,
                    enabled = true,
                    locked = true
                ),
                ReadyState,
                StepCountConfiguration,
                OffBodyConfiguration(
                    enabled = params.isEnabledInConfig
                ),
                MostLikelyMotionActivityConfiguration,
                TransitionPredictorConfiguration,
                StateMachineConfiguration,
                ThresholdState(1)
            ),
            stateConfigParams = params,
            nextState = ::nextState,
            isDriving = true,
            isWakeful = true,
            isForeground = true,
        )
    }

    /**
     * Transitions out of this state follow the same rules as UbiInTransitState.
     */
    private fun nextState(data: BaseData): StateTransition? = UbiInTransitState.nextState(data)
}
