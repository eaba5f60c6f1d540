/*
 * Builds the UBI_REQUESTING state: a wakeful, foreground, non-driving configuration that runs a
 * fixed set of collector and processor configurations. create assembles the ConfiguredState from
 * calculateSensors, calculateData and the caller's params. It also passes nextState as a function
 * reference, so each incoming BaseData can be checked for a transition. nextState returns a
 * transition for the first LocationData it sees, and it is the only place that writes to
 * geofenceLocationHolder.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData

class UbiRequestingStateFactory(
    private val sensorChecker: SensorChecker,
    private val geofenceLocationHolder: SensorConfigHolder
) : ChannelFactory {

    override fun create(params: StateParams): ConfiguredState {
        return ConfiguredState(
            stateName = "UBI_REQUESTING",
            collectorConfigurations = calculateSensors(),
            processorConfigurations = calculateData(params),
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = ::nextState
        )
    }

    /**
     * The eight sensor configurations are fixed here; the set the state actually uses is whatever
     * DrareRiaHelpers.applySensorChecks returns for them and sensorChecker.
     */
    private fun calculateSensors(): Set<SensorConfig> {
        val sensors = setOf(
            ActivityRecognitionConfiguration(false, 3),
            LocationConfiguration(0.0, 0, 0.0, 0.0, 511),
            ScreenConfiguration(false, 7),
            GeofenceConfiguration(),
            EmptyStateHolder,
            StartStopTupleConfiguration(),
            WifiInfoTupleConfiguration(),
            WifiScanListTupleConfiguration()
        )

        return DrareRiaHelpers.applySensorChecks(sensors, sensorChecker)
    }

    /**
     * Of the eight processor configurations, only DataFinalizationConfiguration depends on params,
     * through its isEnabledInConfig flag.
     */
    private fun calculateData(params: StateParams): Set<Configuration2> {
        return setOf(
            DefaultLocationConfig.INSTANCE,
            PabloConfiguration(0.0, false, false, 3327),
            DefaultSettings2,
            DataFinalizationConfiguration(params.isEnabledInConfig),
            EmptyDefault.INSTANCE,
            DefaultSettings.INSTANCE,
            PersisterConfiguration(),
            FilterEngineConfiguration(0, false, 6)
        )
    }

    /**
     * Written from the state's inputs (no file holds its transition): the first location fix is
     * kept in geofenceLocationHolder, where GeofenceFlowSource plants the geofence from, and the
     * state moves on to UBI_GEOFENCING. Assumed.
     */
    private fun nextState(data: BaseData): StateTransition? {
        // Anything other than LocationData returns null, meaning no transition.
        if (data !is LocationData) return null
        (data.event as? SensorSample)?.let { geofenceLocationHolder.update(it) }
        // The transition is returned for every LocationData, even when its event is not a
        // SensorSample and the holder was left unchanged.
        return StateTransition(DetectionState.ubiGeofencing, "Location Received", DrivingStartReason.NO_CHANGE)
    }
}
