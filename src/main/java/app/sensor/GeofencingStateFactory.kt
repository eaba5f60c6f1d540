/*
 * Builds the ConfiguredState for geofencing mode from the caller's parameters. It gathers the
 * tuple configurations in insertion order and runs them through DrareRiaHelpers.applySensorChecks,
 * so sensors the device lacks are dropped or replaced. It then pairs them with a fixed set of
 * processing configurations and wraps everything under the name UBI_GEOFENCING, with a classifier
 * bound to this factory.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.EventClassifier

class GeofencingStateFactory(
    val sensorChecker: SensorChecker,
) : ChannelFactory {
    override fun create(params: StateConfigParams): ConfiguredState {
        val orchestrationConfigurations = LinkedHashSet<TupleConfiguration>()
        // DefaultConfig.instance joins only when the parameters mark the mode as enabled in
        // config; the same flag also feeds DataFinalizationConfiguration below.
        if (params.isEnabledInConfig) {
            orchestrationConfigurations.add(DefaultConfig.instance)
        }
        orchestrationConfigurations.addAll(
            arrayOf<TupleConfiguration>(
                ActivityRecognitionConfiguration(true, 1),
                DefaultConfiguration2,
                GeofenceConfiguration(),
                if (params.locationRequest.isRequested) {
                    // Chosen when a location request is active; otherwise the second set of
                    // location parameters applies.
                    LocationConfiguration(0.0, 0, 0.0, 0.0, 511)
                } else {
                    LocationConfiguration(0.016667, 105, 0.1, 0.016667, 488)
                },
                ScreenConfiguration(false, 7),
                DefaultPlaceholder.INSTANCE,
                EmptyStateHolder,
                StartStopTupleConfiguration(),
                WifiInfoTupleConfiguration(),
                WifiScanListTupleConfiguration(),
            ),
        )
        val checkedConfigurations =
            DrareRiaHelpers.applySensorChecks(orchestrationConfigurations, sensorChecker)

        val configurations = setOf<Configuration2>(
            DefaultSettings2,
            PabloConfiguration(0.0, false, false, 3327),
            DefaultLocationConfig.INSTANCE,
            DataFinalizationConfiguration(params.isEnabledInConfig),
            EmptyDefault.INSTANCE,
            DefaultSettings.INSTANCE,
            PersisterConfiguration(),
            FilterEngineConfiguration(0, false, 6),
        )
        return ConfiguredState(
            "UBI_GEOFENCING",
            checkedConfigurations,
            configurations,
            params,
            false,
            false,
            false,
            EventClassifier(this),
        )
    }
}
