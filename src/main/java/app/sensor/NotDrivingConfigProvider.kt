/*
 * Builds the configured state for "EXT_NOT_DRIVING". It takes a fixed set of collector tuples,
 * passes them through the sensor checker, and adds a fixed set of processor configurations. Its
 * next-state function is IgnoreBaseData, and the driving, wakeful and foreground flags are all
 * false. The location request in params is the only input that changes the output, because it
 * selects which LocationConfiguration goes into the collector set.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.IgnoreBaseData

/**
 * Generates configuration for the "EXT_NOT_DRIVING" state.
 */
class NotDrivingConfigProvider(
    private val sensorChecker: SensorChecker,
) : ChannelFactory {
    override fun create(params: StateConfigParams): ConfiguredState {
        // buildSet keeps insertion order and ignores an added element that equals one already
        // present, so the later add below changes the set only if that configuration is not equal
        // to the one already in it.
        val tuples = buildSet<TupleConfiguration> {
            this.addAll(
                setOf(
                    ActivityRecognitionConfiguration(true, 1),
                    BatteryStateTupleConfiguration,
                    if (params.locationRequest.isRequested) {
                        LocationConfiguration(0.0, 0, 0.0, 0.0, 511)
                    } else {
                        LocationConfiguration(
                            0.016667,
                            105,
                            0.1,
                            0.016667,
                            488
                        )
                    },
                    ScreenConfiguration(false, 7),
                    DefaultPlaceholder.INSTANCE,
                    EmptyStateHolder,
                    StartStopTupleConfiguration(),
                    WifiInfoTupleConfiguration(),
                    WifiScanListTupleConfiguration(),
                )
            )
            if (params.locationRequest.isRequested) {
                add(LocationConfiguration(0.0, 0, 0.0, 0.0, 511))
            }
        }
            .applySensorChecks(sensorChecker)
        // The processor configurations do not depend on params; only the collector tuples do.
        return ConfiguredState(
            stateName = "EXT_NOT_DRIVING",
            collectorConfigurations = tuples,
            processorConfigurations = setOf(
                DefaultLocationConfig.INSTANCE,
                PabloConfiguration(
                    0.0, false,
                    false, 3327
                ),
                DefaultSettings2,
                DataFinalizationConfiguration(
                    enabled = false
                ),
                EmptyDefault.INSTANCE,
                PersisterConfiguration(),
                ThresholdState(0, false, 6)
            ),
            stateConfigParams = params,
            nextState = IgnoreBaseData,
            isDriving = false,
            isWakeful = false,
            isForeground = false,
        )
    }
}
