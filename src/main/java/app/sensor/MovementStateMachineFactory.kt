/*
 * Builds the NOLO_MOVING configured state by passing a fixed set of four collection blocks through
 * a chain of configuration and sensor filters. The surviving blocks are then paired with a fixed
 * set of seven commands and a mapper that refers back to this factory.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ActivityEventMapper2

/**
 * Builds the NOLO_MOVING state: its collection blocks, filtered by configuration and
 * available sensors, and its passive commands.
 */
class MovementStateMachineFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider
) : ChannelFactory {

    /**
     * Reads the configuration once, so both configuration filters see the same snapshot even if
     * the provider's value changes during the build.
     */
    override fun create(params: StateConfigParams): ConfiguredState {
        val config = currentConfigProvider.getConfig()
        val enableDebugMode = false

        val allCollectionBlocks = DrareRiaHelpers.filterByConfiguration(
            setOf(DefaultConfig.instance, DefaultPlaceholder.INSTANCE, EmptyStateHolder, BatteryConfiguration()),
            config
        )

        // enableDebugMode is the constant false, so this step always receives false for its debug
        // argument.
        val filteredBySilentPush = filterNoloDrivingTypes(allCollectionBlocks, sdkConfiguration, enableDebugMode)

        val filteredByConfig = filterByConfiguration(filteredBySilentPush, config)

        // Sensor checks run last, only on blocks that have already passed every configuration
        // filter.
        val criticalWindows = DrareRiaHelpers.applySensorChecks(filteredByConfig, sensorChecker)

        val commands = setOf(
            StationaryState(0.0f, false, false, true, 180L, 22),
            DefaultLocationConfig.INSTANCE,
            ReadyState,
            DefaultSettings2,
            DataFinalizationConfiguration(false),
            DefaultSettings.INSTANCE,
            FilterEngineConfiguration(1, false, 2)
        )

        return ConfiguredState(
            "NOLO_MOVING",
            criticalWindows,
            commands,
            params,
            false,
            true,
            true,
            ActivityEventMapper2(this)
        )
    }
}
