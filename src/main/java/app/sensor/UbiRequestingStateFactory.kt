package app.sensor

class UbiRequestingStateFactory(
    private val sensorChecker: SensorChecker,
    private val geofenceLocationHolder: SensorConfigHolder
) : ChannelFactory {

    /**
     * This state derives and filters data but does not store the filtered result. It also turns
     * zone monitoring on and uses nextState for the next step.
     */
    override fun create(params: StateParams): ConfiguredState {
        return ConfiguredState(
            name = "UBI_REQUESTING",
            sensors = calculateSensors(),
            data = calculateData(params),
            params = params,
            storeFilteredData = false,
            applyFilterAndFilteredDataDerivation = true,
            pushmeSEZoneMonitoring = true,
            nextStep = ::nextState
        )
    }

    /**
     * setOf drops any configurations that compare equal. The checked set is what gets used.
     */
    private fun calculateSensors(): Set<SensorConfig> {
        val sensors = setOf(
            ActivityRecognitionConfiguration(),
            LocationConfiguration(),
            ScreenConfiguration(),
            GeofenceConfiguration,
            EmptyStateHolder,
            StartStopTupleConfiguration(),
            WifiInfoTupleConfiguration(),
            UnknownConfig()
        )

        return DrareRiaHelpers.applySensorChecks(sensors, sensorChecker)
    }

    private fun calculateData(params: StateParams): Set<Configuration2> {
        // DataFinalizationConfiguration is the only entry that depends on params.
        return setOf(
            DefaultLocationConfig,
            DataProcessingConfiguration(),
            DefaultSettings2,
            DataFinalizationConfiguration(params.isEnabledInConfig()),
            EmptyDefault,
            DefaultSettings,
            SingletonDataConfiguration,
            FilterEngineConfiguration()
        )
    }
}
