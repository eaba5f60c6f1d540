/*
 * Builds the ConfiguredState named NOLO_DRIVING. It starts from three default collector
 * configurations and runs them through DrareRiaHelpers.filterByConfiguration,
 * filterNoloDrivingTypes and filterByConfiguration in that order, then applies the sensor checks.
 * The resulting collectors are combined with a fixed set of processor configurations and with
 * flags marking the state as not driving, wakeful and foreground. OnFootMapper serves as the
 * next-state mapper.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.OnFootMapper

class SdkSessionFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider
) : ChannelFactory {

    override fun create(params: StateConfigParams): ConfiguredState {
        // Read once, so both configuration filter passes work from this same value.
        val initialConfig = currentConfigProvider.config

        val defaultConfigs = setOf(
            DefaultPlaceholder.INSTANCE,
            EmptyStateHolder,
            BatteryConfiguration()
        )

        val sources = filterByConfiguration(
            filterNoloDrivingTypes(
                DrareRiaHelpers.filterByConfiguration(defaultConfigs, initialConfig),
                sdkConfiguration,
                applyForegroundProcessWorkaround = false
            ),
            initialConfig
        )

        val configs: Set<Configuration> = sources.applySensorChecks(sensorChecker = sensorChecker)

        return ConfiguredState(
            stateName = "NOLO_DRIVING",
            collectorConfigurations = configs,
            processorConfigurations = setOf(
                StateTimeoutConfiguration(0.0f, false, true, false, 60L, 26),
                DefaultSettings2,
                DefaultLocationConfig.INSTANCE,
                DefaultSettings.INSTANCE,
                DataFinalizationConfiguration(false),
                ReadyState,
                FilterEngineConfiguration(1, false, 2)
            ), stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = OnFootMapper()
        )
    }
}
