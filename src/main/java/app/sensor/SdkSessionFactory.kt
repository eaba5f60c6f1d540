package app.sensor

class SdkSessionFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider
) : ChannelFactory {

    /**
     * The config is read once here, so later config changes do not affect the state already built.
     */
    override fun create(params: StateConfigParams): ConfiguredState {
        val initialConfig = currentConfigProvider.config

        val defaultConfigs = setOf(
            StationaryConfigImpl1,
            CellularConfiguration,
            BatteryConfiguration()
        )

        // Defaults are filtered by config first, then by type, then configured. isDynamicService
        // must stay consistent with the value passed to ConfiguredState.
        val sources = applyConfiguration(
            filterNoloDrivingTypes(
                DrareRiaHelpers.filterByConfiguration(defaultConfigs, initialConfig),
                sdkConfiguration,
                isDynamicService = false
            ),
            initialConfig
        )

        // Only configurations that pass the sensor checks become sources.
        val configs: Set<Configuration> = sources.applySensorChecks(sensorChecker = sensorChecker)

        return ConfiguredState(
            name = "NOLO_DRIVING",
            sources = configs,
            sinks = setOf(
                StateTimeoutConfiguration(0.0f, false, true, false, 60L, 26),
                DefaultSettings2,
                ModeMonitoringConfigurationImpl,
                DefaultSettings,
                DataFinalizationConfiguration(false),
                DefaultSettings1,
                FilterEngineConfiguration(1, false, 2)
            ), configParams = params,
            isDynamicService = false,
            collectsSensorData = true,
            hasStateChangePobabiliies = true,
            nextStateProvider = ::nextState
        )
    }
}
