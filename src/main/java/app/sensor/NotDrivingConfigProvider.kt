package app.sensor

/**
 * Generates configuration for the "EXT_NOT_DRIVING" state.
 */
class NotDrivingConfigProvider(
    private val sensorChecker: SensorChecker,
) : ChannelFactory {
    override fun create(params: StateConfigParams): ConfiguredState {
        val tuples = buildSet<TupleConfiguration> {
            this.addAll(
                setOf(
                    DrivingActivityConfiguration(enabled = true),
                    BatteryStateTupleConfiguration,
                    if (params.locationRequest.enabled) {
                        // Even with location requests disabled, a location tuple is still
                        // configured, using equal frequency and fastestFrequency values.
                        LocationConfiguration()
                    } else {
                        LocationConfiguration(
                            frequency = 0.016667,
                            priority = 105,
                            minDistance = 0.1,
                            fastestFrequency = 0.016667
                        )
                    },
                    ScreenTupleConfiguration(),
                    StepCountTupleConfiguration,
                    StateTransitionEventConfiguration,
                    StartStopTupleConfiguration(),
                    WifiInfoTupleConfiguration(),
                    AdditionalTupleConfiguration(),
                )
            )
            // When enabled, an equal default LocationConfiguration may already be in the set, and
            // set semantics keep only one copy.
            if (params.locationRequest.enabled) {
                add(LocationConfiguration())
            }
        }
            .applySensorChecks(sensorChecker)
        // All three removal flags are false, the opposite of UBI_COOLDOWN.
        return ConfiguredState(
            stateName = "EXT_NOT_DRIVING",
            collectorConfigurations = tuples,
            processorConfigurations = setOf(
                LocationConfig,
                MotionSamplingConfiguration(
                    enabled = false,
                    locked = false
                ),
                StepCountConfiguration,
                OffBodyConfiguration(
                    enabled = false
                ),
                MostLikelyMotionActivityConfiguration,
                StateMachineConfiguration,
                ThresholdState(0)
            ),
            stateConfigParams = params,
            nextState = IgnoreBaseData,
            isDriving = false,
            isWakeful = false,
            isForeground = false,
        )
    }
}
