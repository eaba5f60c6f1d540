/*
 * Builds the NOLO_COOLDOWN state. Collector configurations come from a fixed candidate set that
 * passes through configuration filters, the SDK snapshot filter and sensor checks. They are paired
 * with a fixed set of processor configurations, and the state is marked wakeful, foreground and
 * not driving.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ActivityEventMapper

class ConfigFactory2(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider
) : ChannelFactory {

    override fun create(params: StateParams): ConfiguredState {
        val currentConfig = currentConfigProvider.config
        val batteryConfig = BatteryConfiguration()
        val calculationConfig = DefaultPlaceholder.INSTANCE
        val filterEngineConfig = EmptyStateHolder
        val allConfigs = setOf(calculationConfig, filterEngineConfig, batteryConfig)
        // The filters run in sequence: by configuration, then the NOLO driving-type filter with
        // false, then by configuration again. Each step takes the previous step's output.
        val filtered = DrareRiaHelpers.filterByConfiguration(allConfigs, currentConfig)
        val noloFiltered = filterNoloDrivingTypes(filtered, sdkConfiguration, false)
        val configured = filterByConfiguration(noloFiltered, currentConfig)
        // Sensor checks run last, so they only see configurations that passed every earlier
        // filter.
        val checked = DrareRiaHelpers.applySensorChecks(configured, sensorChecker)
        val stateTimeout = StateTimeoutConfiguration(0.0f, false, false, false, 320L, 30)
        val dataFinalization = DataFinalizationConfiguration(false)
        val filterEngineConfiguration = FilterEngineConfiguration(1, false, 2)
        val aaosInfrastructure = setOf(stateTimeout, DefaultLocationConfig.INSTANCE, ReadyState, DefaultSettings2, dataFinalization, DefaultSettings.INSTANCE, filterEngineConfiguration)
        // The next-state mapper is given this factory itself.
        return ConfiguredState(
            stateName = "NOLO_COOLDOWN",
            collectorConfigurations = checked,
            processorConfigurations = aaosInfrastructure,
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = ActivityEventMapper(this),
        )
    }
}
