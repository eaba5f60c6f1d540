/*
 * Builds the ConfiguredState for the EXT_DRIVING state: a fixed candidate set of tuple
 * configurations is narrowed by the SDK snapshot, the provider's current config and sensor checks,
 * then packaged with a fixed set of further configurations and the flags driving, wakeful and not
 * foreground.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StateType

/**
 * [SessionFactory] implementation for the EXT_DRIVING state.
 *
 * Creates [ConfiguredState] with the EXT_DRIVING configurations.
 *
 * @param sensorChecker [SensorChecker] applied to the required configurations.
 * @param currentConfigProvider [ConfigProvider] whose current config the configurations are checked against.
 * @param sdkConfiguration [SdkConfiguration] the configurations are checked against.
 */
class ExtDrivingSessionFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : ChannelFactory {

    /**
     * The provider's config is read once per call, so both config steps of one create see the same
     * value. The steps run in a fixed order: SDK snapshot filter, config filter, restriction to
     * the config, then sensor checks; whatever remains becomes the required configurations of the
     * returned state.
     */
    override fun create(parameters: StateConfigParams): ConfiguredState = currentConfigProvider
        .config
        .let { config ->
            mutableSetOf<TupleConfiguration>()
                .apply {
                    // The candidates are collected into a mutable set, so entries that are equal
                    // to one another count only once before any filtering starts.
                    addAll(
                        arrayOf(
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
                            LocationTupleConfiguration(511),
                            ActivityTransitionConfig(),
                            UserActivityTupleConfiguration(0.1),
                            WifiInfoTupleConfiguration(),
                            WifiScanListTupleConfiguration(),
                            StartStopTupleConfiguration()
                        )
                    )
                }
                .let { it filterBySdkConfiguration sdkConfiguration }
                .let { it filterByConfiguration config }
                .let { it restrictToConfiguration config }
                .let { it applySensorChecks sensorChecker }
        }.let { requiredConfigurations ->
            ConfiguredState(
                "EXT_DRIVING",
                requiredConfigurations,
                setOf(
                    DefaultLocationConfig.INSTANCE,
                    PabloConfiguration(9.0, true, true, 0),
                    ReadyState,
                    DefaultSettings2,
                    DataFinalizationConfiguration(false),
                    EmptyDefault.INSTANCE,
                    DefaultSettings.INSTANCE,
                    ThresholdState(1, false, 6)
                ),
                stateConfigParams = parameters,
                isDriving = true,
                isWakeful = true,
                isForeground = false,
                StateType.EXT_DRIVING
            )
        }
}
