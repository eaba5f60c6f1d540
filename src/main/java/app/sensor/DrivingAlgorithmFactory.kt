package app.sensor

import com.dratetec.mobilesdk.drareria.internal.NoTransition

class DrivingAlgorithmFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider,
    private val sdkConfiguration: SdkConfiguration
) : ChannelFactory {

    override fun create(params: StateConfigParams): ConfiguredState {
        val config = currentConfigProvider.getConfig()
        // LinkedHashSet keeps channels in insertion order and drops a configuration that is
        // already present.
        val baseConfigurations = LinkedHashSet<TupleConfiguration>()
        baseConfigurations.addAll(
            arrayOf<TupleConfiguration>(
                DefaultSensorFilter(),
                LocationTupleConfiguration(511),
                mGameRotationChannel(100.0),
                mAccelerationChannel(100.0)
            )
        )

        val allConfigurations = baseConfigurations.apply {
            // Only an explicit true enables the infraction channels; false or a missing value
            // leaves them out.
            val infractionEnabled = readBoolean("b_infraction_enabled", sdkConfiguration.values.value) == true
            if (infractionEnabled) {
                addAll(arrayOf<TupleConfiguration>(PhoneConfiguration(), ScreenConfiguration(true, 6)))
            }
        }.addInfractionCheck(sdkConfiguration)
            .filterByConfiguration(config)
            .applyConfigFilters(config)
            .applySensorChecks(sensorChecker)

        return ConfiguredState(
            name = "ONE_CMT_DRIVING",
            channels = allConfigurations,
            configs = setOf(
                FilterEngineConfiguration(1, false, 4),
                DefaultLocationConfig,
                ReadyState,
                DefaultSettings
            ),
            params = params,
            true,
            false,
            false,
            NoTransition
        )
    }

}
