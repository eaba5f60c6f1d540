/*
 * Declares twenty-one factory methods, each turning one collaborator into a component interface,
 * so callers can obtain components without naming concrete classes. Every method takes exactly one
 * argument and has no default body, so an implementation must supply all of them. Nothing declared
 * here fixes whether a call returns a fresh or a shared instance. Parameter names do not always
 * match their types, so the declared type is what to rely on.
 */
package app.sensor

/**
 * Internal visibility limits implementers and callers to this module.
 */
internal interface ComponentFactory2 {
    fun createSensorConfigHolder(sharedPreferencesHelper: LocationHolder): SensorConfigHolder

    fun createAudioRouteType(latencyCalculator: AudioRouteResolver): AudioRouteType

    fun createForegroundStateSource(appForegroundObserver: SensorStateHolder): ForegroundStateSource

    fun createAppImportanceSource(appProcessObserver: ProcessImportanceProvider): AppImportanceSource

    fun createBroadcastSource(registerBroadcast: BroadcastFlowSource): BroadcastSource

    fun createSensorMode(triggerProvider: TripStateProvider): SensorMode

    fun createSessionLifecycle(sensorSession: UploadScheduler): SessionLifecycle

    fun createActivityDataSource(sampleProvider: SensorStatusProvider): ActivityDataSource

    fun createCounterSource(clock: VolumeObserver): CounterSource

    fun createSensorLifecycle(sensorCapture: HeartbeatUploadScheduler): SensorLifecycle4

    fun createPermissionObserver(runtimePolicy: SensorSourceSelector): PermissionObserver

    fun createHrFlowProvider(rawCollector: GpsStatusMonitor): HrFlowProvider

    fun createLocationSource(smoother: RunningFoldTracker): LocationSource

    fun createGeofenceClient(cell: AbstractCallbackBase): GeofenceClient

    fun createCountProvider(host: NetworkStateProvider): CountProvider

    fun createIntentFactory(batteryInfoProvider: StickyIntentFetcher): IntentFactory

    fun createPersistenceSink(auditHelper: DataStoreWriter): PersistenceSink

    fun createTripStateSource(tripStateProvider: SensorStateRepository): TripStateSource

    fun createSessionController(tickScheduler: TickUploadScheduler): SessionController

    fun createVersionProvider(helper: PlayServicesVersionProvider): VersionProvider

    fun createEnabledCheck(provider: WifiConnectionChecker): EnabledCheck
}
