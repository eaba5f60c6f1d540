/*
 * Builds the configured state for "UBI_COOLDOWN", a state marked driving, wakeful and foreground.
 * Its next state comes from applying a DrivingMapper to each data item. The collector tuples are a
 * fixed set, plus an accelerometer at 50.0 when params.isEnabledInConfig is true. These pass in
 * order through the infraction check, two steps that take the current config, and the sensor
 * checker. The same flag switches the first PabloConfiguration value from 9.0 to 50.0 and turns
 * data finalization on.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingMapper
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
        // The config is read once per create call, so both configuration steps below receive the
        // same value.
        val config = currentConfigProvider.config
        val tuples = buildSet<TupleConfiguration> {
            // With the flag off, the set holds only the fixed entries, PabloConfiguration gets
            // 9.0, and data finalization is disabled.
            if (params.isEnabledInConfig) add(AccelerometerConfiguration(50.0))

            addAll(
                setOf(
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
                    StartStopTupleConfiguration(),
                    LocationTupleConfiguration(511),
                    ActivityTransitionConfig(0),
                    UserActivityTupleConfiguration(0.1),
                    WifiInfoTupleConfiguration(),
                    WifiScanListTupleConfiguration(),
                )
            )
        }.addInfractionCheck(sdkConfiguration).filterByConfiguration(config).restrictToConfiguration(config).applySensorChecks(sensorChecker)
        return ConfiguredState(
            stateName = "UBI_COOLDOWN",
            collectorConfigurations = tuples,
            processorConfigurations = setOf(
                StateTimeoutConfiguration(0.0f, false, false, false, 320L, 30),
                DefaultLocationConfig.INSTANCE,
                PabloConfiguration(
                    if (params.isEnabledInConfig) 50.0 else 9.0,
                    true,
                    true, 0
                ),
                ReadyState,
                DefaultSettings2,
                DataFinalizationConfiguration(
                    enabled = params.isEnabledInConfig
                ),
                EmptyDefault.INSTANCE,
                DefaultSettings.INSTANCE,
                PersisterConfiguration(),
                ThresholdState(1, false, 6)
            ),
            stateConfigParams = params,
            nextState = ::nextState,
            isDriving = true,
            isWakeful = true,
            isForeground = true,
        )
    }

    /**
     * A new DrivingMapper is created on each call. A null result leads StateChangeHandler to
     * publish no transition.
     */
    private fun nextState(data: BaseData): StateTransition? = DrivingMapper().invoke(data)
}
