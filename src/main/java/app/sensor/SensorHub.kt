/*
 * Groups injected collector providers into three lazily built sets, sends a state-transition
 * record through the first SensorEventSource among the motion collectors, and hands configurations
 * to collectors by their runtime type. Building the hub calls no provider; the first read of
 * motionSensors, stateSensors or ambientSensors calls get() on every provider in that set at once.
 * Several providers feed more than one set, and whether those sets then share one instance depends
 * on how each provider is scoped. requestState reads motionSensors, so it builds that set if
 * nothing has yet. applyConfig is static and works on whatever collector and configuration set it
 * is given, with no hub instance.
 */
package app.sensor

import app.sensor.MetadataDecoder.Companion.microsToMillis
import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData

/**
 * Each Provider<*> yields Any?, so every set below is a Set<Any?> and callers must type-check its
 * elements, as requestState does with filterIsInstance.
 */
class SensorHub(
    accelerometerCollector: Provider<*>,
    activityRecognitionCollector: Provider<*>,
    androidAutoStatusCollector: Provider<*>,
    audioModeCollector: Provider<*>,
    audioStateCollector: Provider<*>,
    batteryTupleCollector: Provider<*>,
    geofenceCollector: Provider<*>,
    gravityCollector: Provider<*>,
    gyroscopeCollector: Provider<*>,
    locationCollector: Provider<*>,
    locationTupleCollector: Provider<*>,
    magnetometerCollector: Provider<*>,
    phoneCollector: Provider<*>,
    pressureCollector: Provider<*>,
    quaternionGameRotationCollector: Provider<*>,
    quaternionRotationCollector: Provider<*>,
    screenCollector: Provider<*>,
    screenStateCollector: Provider<*>,
    significantMotionCollector: Provider<*>,
    startStopTupleCollector: Provider<*>,
    stateChangeCollector: Provider<*>,
    stateCollector: Provider<*>,
    telephoneTupleCollector: Provider<*>,
    userAccelerationCollector: Provider<*>,
    userActivityTransitionTupleCollector: Provider<*>,
    userActivityTupleCollector: Provider<*>,
    wifiInfoTupleCollector: Provider<*>,
    wifiScanListTupleCollector: Provider<*>
) {
    /**
     * Uses Kotlin's default synchronized lazy, so concurrent first reads call the providers only
     * once; setOf keeps insertion order, which makes the order listed here decide which
     * SensorEventSource requestState picks.
     */
    val motionSensors by lazy {
        // If two providers return equal objects, the set keeps only the first, so its size can be
        // smaller than the number of providers listed.
        setOf(
            accelerometerCollector.get(),
            activityRecognitionCollector.get(),
            androidAutoStatusCollector.get(),
            geofenceCollector.get(),
            gravityCollector.get(),
            gyroscopeCollector.get(),
            locationCollector.get(),
            magnetometerCollector.get(),
            phoneCollector.get(),
            pressureCollector.get(),
            quaternionGameRotationCollector.get(),
            quaternionRotationCollector.get(),
            screenCollector.get(),
            significantMotionCollector.get(),
            stateCollector.get(),
            userAccelerationCollector.get()
        )
    }
    /**
     * Built once and then cached, so a provider whose get() would return a new object on later
     * calls is still represented here by the object from the first read.
     */
    val stateSensors by lazy {
        setOf(
            audioStateCollector.get(),
            batteryTupleCollector.get(),
            locationTupleCollector.get(),
            screenStateCollector.get(),
            startStopTupleCollector.get(),
            stateChangeCollector.get(),
            telephoneTupleCollector.get(),
            userActivityTransitionTupleCollector.get(),
            userActivityTupleCollector.get(),
            wifiInfoTupleCollector.get(),
            wifiScanListTupleCollector.get()
        )
    }
    /**
     * The accelerometer, gravity, gyroscope, magnetometer, phone, pressure, both quaternion
     * rotation, screen and user acceleration providers also appear in motionSensors, and the
     * battery, location tuple and start/stop tuple providers also appear in stateSensors, so get()
     * runs on each of them once for every set that is read.
     */
    val ambientSensors by lazy {
        setOf(
            accelerometerCollector.get(),
            audioModeCollector.get(),
            batteryTupleCollector.get(),
            gravityCollector.get(),
            gyroscopeCollector.get(),
            magnetometerCollector.get(),
            phoneCollector.get(),
            pressureCollector.get(),
            locationTupleCollector.get(),
            quaternionGameRotationCollector.get(),
            quaternionRotationCollector.get(),
            screenCollector.get(),
            startStopTupleCollector.get(),
            userAccelerationCollector.get()
        )
    }

   /**
    * Builds one StateData from the transition, the source's battery accuracy and its two clocks,
    * with the remaining fields fixed at zero, then sends it on that source's eventChannel. Throws
    * NoSuchElementException from first() when motionSensors holds no SensorEventSource, and the
    * caller resumes only after send returns.
    */
   suspend fun requestState(
        transition: StateTransition
    ) {
        // Only the first SensorEventSource in set order is used; if two motion providers both
        // returned one, the one listed earlier would receive the record and the other nothing.
        motionSensors
            .filterIsInstance<SensorEventSource>()
            .first()
            .let { motion ->
                StateData(
                    motion.batteryInfo.accuracy,
                    0.0f,
                    0.0,
                    0.0,
                    0.0f,
                    transition.transitionReason,
                    transition.newState.value,
                    motion.timeProvider.getNanoTime(),
                    motion.filterEngineTimeProvider.microsToMillis(),
                    0L
                ).let { motion.eventChannel.send(it) }
            }
    }

    companion object {
        // Hands each collector the first configuration of its matching type, or null if there is none.
        @JvmStatic
        fun applyConfig(collector: BaseSensorFlow, configs: Set<TupleConfiguration?>) {
            // Branches are tested top to bottom and the first matching type wins, so a collector
            // that is an instance of several listed types gets only the earliest branch's
            // configuration. Each filter uses a nullable type, so a null element in configs passes
            // every filter: if configs iterates as null and then a GyroscopeConfiguration, a
            // GyroscopeCollector gets null. An empty configs also sets stateFlow.value to null,
            // and an unmatched collector raises IllegalStateException naming its class.
            when (collector) {
                is AccelerometerCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<AccelerometerConfiguration?>().firstOrNull()

                is RecognitionFlowProvider ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<ActivityRecognitionConfiguration?>()
                            .firstOrNull()

                is BatteryStateFlowProvider ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<DefaultConfiguration2?>().firstOrNull()

                is TimedFlowFactory ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<MagnetometerConfig?>().firstOrNull()

                is PowerModeFlow ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<BatteryConfiguration?>().firstOrNull()

                is GeofenceFlowSource ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<GeofenceConfiguration?>().firstOrNull()

                is GravitySensorCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<GravityConfiguration?>().firstOrNull()

                is GyroscopeCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<GyroscopeConfiguration?>().firstOrNull()

                is LocationFlowSource ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<LocationConfiguration?>().firstOrNull()

                is MagnetometerCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<AudioStateConfig?>().firstOrNull()

                is PhoneStateFlowSource ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<PhoneConfiguration?>().firstOrNull()

                is PressureCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<PressureConfiguration?>().firstOrNull()

                is RotationCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<QuaternionGameRotationConfiguration?>()
                            .firstOrNull()

                is SensorDataMapper ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<QuaternionRotationConfiguration?>()
                            .firstOrNull()

                is FlowTransformer ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<ScreenConfiguration?>().firstOrNull()

                is TriggerSensorFlow ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<DefaultConfig?>().firstOrNull()

                is SensorEventSource ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<DefaultPlaceholder?>().firstOrNull()

                is UserAccelerationCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<UserAccelerationConfiguration?>().firstOrNull()

                is ConfigFlowMapper ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<TelephoneTupleConfiguration?>().firstOrNull()

                is ScreenAwareFlowProvider ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<UiTupleConfiguration?>().firstOrNull()

                is AudioFilterConfigFlow ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<AudioStateConfiguration?>().firstOrNull()

                is StateChangeProcessor ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<EmptyStateHolder?>().firstOrNull()

                is DrivingFlowFactory ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<StartStopTupleConfiguration?>().firstOrNull()

                is LocationFlowProvider ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<LocationTupleConfiguration?>().firstOrNull()

                is ActivityRecognitionFlow ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<UserActivityTupleConfiguration?>().firstOrNull()

                is UserActivityFlowSource ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<ActivityTransitionConfig?>().firstOrNull()

                is WifiTupleCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<WifiInfoTupleConfiguration?>().firstOrNull()

                is WifiScanCollector ->
                    collector.stateFlow.value =
                        configs.filterIsInstance<WifiScanListTupleConfiguration?>().firstOrNull()

                else ->
                    error("Unknown collector: ${collector::class.java}")
            }
        }
    }
}
