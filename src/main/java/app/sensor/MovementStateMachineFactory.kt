package app.sensor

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
     * The configuration is read once, so every filtering step below works on the same snapshot.
     */
    override fun create(params: StateConfigParams): ConfiguredState {
        val config = currentConfigProvider.getConfig()
        // Fixed off, so the driving-type filter never runs in debug mode here.
        val enableDebugMode = false

        // Blocks are narrowed in order: driving-type filtering, then configuration, then sensor
        // checks; each step sees only what the previous one kept.
        val allCollectionBlocks = DrareRiaHelpers.flattenCollectionBlocks(
            setOf(MovingCollectionConfig, TupleConfiguration, NoloCollectionConfig, BatteryConfiguration()),
            config
        )

        val filteredBySilentPush = CoreDatabaseProvider.filterNoloDrivingTypes(allCollectionBlocks, sdkConfiguration, enableDebugMode)

        val filteredByConfig = CoreDatabaseProvider.filterByConfiguration(filteredBySilentPush, config)

        val criticalWindows = DrareRiaHelpers.applySensorChecks(filteredByConfig, sensorChecker)

        val commands = setOf(
            StationaryState(0.0f, false, false, true, 180L, 22),
            DefaultLocationConfig,
            ReadyState,
            DefaultSettings2,
            DataFinalizationConfiguration(false),
            DefaultSettings,
            FilterRuleCommand(1, false, 2)
        )

        // Local transition marked as a test scenario; its transition collection cannot be skipped.
        return ConfiguredState(
            trackingPhase = "NOLO_MOVING",
            criticalCollectionBlocks = criticalWindows,
            passiveCommands = commands,
            stateConfigParams = params,
            canSkipTransitionCollection = false,
            isLocalTransition = true,
            isTestScenario = true,
            transitionCallback = ::nextState
        )
    }
}
