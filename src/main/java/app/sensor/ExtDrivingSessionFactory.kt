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
    private val currentConfigProvider: ConfigProvider,
    private val sdkConfiguration: SdkConfiguration,
) : SessionFactory {

    /**
     * Each step takes the previous step's result. It filters by SDK configuration, then by the
     * current config, then overrides from that config, then applies sensor checks. An entry
     * dropped by an earlier filter is never overridden or checked. The same config instance feeds
     * both the filter and the override step.
     */
    override fun create(parameters: HeartbeatParameters): ConfiguredState = currentConfigProvider
        .currentConfig()
        .let { config ->
            mutableSetOf<DataConfiguration>()
                .apply {
                    // Collected into a set, so entries equal to each other collapse to one.
                    // AccelerometerConfiguration and StartStopTupleConfiguration are referenced as
                    // single shared instances, not constructed. Numeric arguments such as 9.0,
                    // 50.0 and 0.1 are passed through as given.
                    addAll(
                        arrayOf(
                            ActivityRecognitionConfiguration(),
                            LocationConfiguration(),
                            AudioStateConfig(9.0),
                            PhoneConfiguration(),
                            PressureConfiguration(50.0),
                            QuaternionGameRotationConfiguration(9.0),
                            ScreenConfiguration(true),
                            AccelerometerConfiguration,
                            UserAccelerationConfiguration(9.0),
                            TelephoneTupleConfiguration(),
                            UiTupleConfiguration(),
                            AudioStateConfiguration(),
                            BatteryConfiguration(),
                            StartStopTupleConfiguration,
                            LocationTupleConfiguration(),
                            ActivityTransitionConfig(),
                            UserActivityTupleConfiguration(0),
                            WifiInfoTupleConfiguration(0.1),
                            EventConfiguration(),
                            MotionActivityConfiguration()
                        )
                    )
                }
                .let { it filterBySdkConfiguration sdkConfiguration }
                .let { it filterByConfiguration config }
                .let { it overrideByConfiguration config }
                .let { it applySensorChecks sensorChecker }
        }.let { requiredConfigurations ->
            ConfiguredState(
                "EXT_DRIVING",
                requiredConfigurations,
                setOf(
                    LocationConfig,
                    SamplingConfiguration(9.0, true, true),
                    SensorConfig,
                    KeystoreConfig,
                    DataFinalizationConfiguration(false),
                    CryptoConfig,
                    EncryptionConfig,
                    HashConfig(1)
                ),
                heartbeatParameters = parameters,
                isDefaultState = true,
                isRequestingDailyHeartbeats = true,
                isRequestingImmediateTicks = false,
                StateType.EXT_DRIVING
            )
        }
}
