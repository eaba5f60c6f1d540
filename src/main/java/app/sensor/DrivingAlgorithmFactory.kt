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
                StartStopTupleConfiguration(),
                LocationTupleConfiguration(511),
                QuaternionGameRotationConfiguration(100.0),
                UserAccelerationConfiguration(100.0)
            )
        )

        val allConfigurations = baseConfigurations.apply {
            // Only an explicit true enables the infraction channels; false or a missing value
            // leaves them out.
            val infractionEnabled = getBooleanFlag("b_infraction_enabled", sdkConfiguration.snapshotFlow.value) == true
            if (infractionEnabled) {
                addAll(arrayOf<TupleConfiguration>(PhoneConfiguration(), ScreenConfiguration(true, 6)))
            }
        }.addInfractionCheck(sdkConfiguration)
            .filterByConfiguration(config)
            .applyConfigFilters(config)
            .applySensorChecks(sensorChecker)

        return ConfiguredState(
            "ONE_CMT_DRIVING",
            allConfigurations,
            setOf(
                FilterEngineConfiguration(1, false, 4),
                DefaultLocationConfig.INSTANCE,
                ReadyState,
                DefaultSettings.INSTANCE
            ),
            params,
            true,
            false,
            false,
            NoTransition
        )
    }

}
